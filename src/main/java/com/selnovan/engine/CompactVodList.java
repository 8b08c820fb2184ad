/*
 * Random-access list of VOD items that keeps the raw entry bytes in one shared buffer. The VodKeys
 * start offsets mark where each entry begins. Every get copies one entry's bytes into a fresh
 * array and parses them into a new VodItem, so repeated reads return separate objects. The
 * contains and index lookups are typed overloads that pass through to the superclass.
 */
package com.selnovan.engine;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.RandomAccess;

import unnamed.AbstractVodList;
import unnamed.TextCharsets;

/**
 * Read-only view over a packed {@link VodIndexFile} buffer: the item bytes stay
 * encoded on the buffer and each {@link #get} decodes on demand.
 */
public final class CompactVodList extends AbstractVodList<VodItem> implements RandomAccess {
    private final String providerId;
    private final VodKind kind;
    private final ByteBuffer file;
    private final VodKeys keys;

    public CompactVodList(String providerId, VodKind kind, ByteBuffer file, VodKeys keys) {
        super(0);
        // Every argument is dereferenced so a null fails at construction.
        providerId.getClass();
        kind.getClass();
        file.getClass();
        keys.getClass();
        this.providerId = providerId;
        this.kind = kind;
        this.file = file;
        this.keys = keys;
    }
    public final VodKeys getKeys() {
        return this.keys;
    }
    @Override
    public VodItem get(int index) {
        // Entry i spans from starts[i] to starts[i+1], so the starts array holds one more offset
        // than there are items. The last index reads that final boundary.
        int lo = keys.getStarts()[index];
        int hi = keys.getStarts()[index + 1];
        // The last byte of each span is left out, so starts of 10 and 25 give 14 bytes read from
        // position 10. Math.max keeps a span of 0 or 1 bytes from making a negative size.
        byte[] bytes = new byte[Math.max(hi - lo - 1, 0)];
        // A duplicate has its own position over the same content, so moving it does not disturb
        // the shared buffer's position for other readers.
        ByteBuffer dup = file.duplicate();
        ((Buffer) dup).position(lo);
        dup.get(bytes);
        VodItem item = VodIndexFile.INSTANCE.parse$Selnovan_engine(providerId, kind, new String(bytes, TextCharsets.DEFAULT));
        // An entry that cannot be parsed is returned as an empty item.
        return item == null
                ? new VodItem(providerId, "", kind, "", "", null, null, null, null, null, null, "", false, null, null, 24576, null)
                : item;
    }
    @Override
    public int getSize() {
        return keys.getSize();
    }
    public boolean contains(VodItem element) {
        return super.contains((Object) element);
    }

    /**
     * Non-VodItem arguments are answered with false here, or with -1 in the index lookups below,
     * without reaching the superclass.
     */
    @Override
    public final boolean contains(Object element) {
        if (element instanceof VodItem) {
            return contains((VodItem) element);
        }
        return false;
    }

    public int indexOf(VodItem element) {
        return super.indexOf((Object) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof VodItem) {
            return indexOf((VodItem) element);
        }
        return -1;
    }

    public int lastIndexOf(VodItem element) {
        return super.lastIndexOf((Object) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof VodItem) {
            return lastIndexOf((VodItem) element);
        }
        return -1;
    }
}
