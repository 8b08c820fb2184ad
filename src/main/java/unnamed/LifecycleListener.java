/*
 * Keeps the owner registry's listener set in step with attachment: the listener adds itself to
 * owner.listeners when attached and removes itself when detached.
 */
package unnamed;

public final class LifecycleListener extends AttachableNode implements Listener {
    public Registry owner;

    @Override // unnamed.AttachableNode
    public final void onAttach() {
        this.owner.listeners.add(this);
    }

    @Override // unnamed.AttachableNode
    public final void onDetach() {
        this.owner.listeners.remove(this);
    }
}
