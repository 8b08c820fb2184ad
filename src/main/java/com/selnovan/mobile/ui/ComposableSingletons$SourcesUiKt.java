/*
 * Supplies a second set of fixed text labels as cached content lambdas. Eleven LambdaContent
 * fields are kept: five typed j31 over ContentBlock2 and six typed k31 over ContentBlock3. Eleven
 * private bodies each cast o40 to ComposeSlots and either emit one label through
 * I18nKt.Text__4IGK_g or call U. The fields are declared without initializers, and the static
 * block assigns all of them after INSTANCE. Public static methods forward to the bodies, and
 * instance getters return the cached fields.
 */
package com.selnovan.mobile.ui;

import unnamed.ComposeSlots;
import unnamed.ContentBlock2;
import unnamed.ContentBlock3;
import unnamed.LambdaContent;
import unnamed.LayoutScope;
import unnamed.j31;
import unnamed.k31;
import unnamed.o40;
import kotlin.Unit;

public final class ComposableSingletons$SourcesUiKt {
	/**
	 * Assigned first in the static block, so it exists before any lambda field is built.
	 */
	public static final ComposableSingletons$SourcesUiKt INSTANCE;
	// Cached composable lambdas, each created with its composition group key.
	private static j31 forgetServerHintLambda;
	/**
	 * Each field stays null until the static block below assigns it, and class initialization
	 * finishes that block before any getter can run through INSTANCE.
	 */
	private static k31 closeIconLambda;
	private static j31 passwordLambda;
	private static k31 signInAgainLambda;
	private static k31 removeButtonLambda;
	private static j31 serverAddressExampleLambda;
	private static k31 openPlexAgainLambda;
	private static j31 serverAddressLambda;
	private static k31 keepLambda;
	private static j31 usernameLambda;
	private static k31 lookAgainLambda;

	private static final Unit usernameBody(o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		// Skips composition when the inputs are unchanged.
		if (composer.R(changed & 1, (changed & 3) != 2)) {
			// With every styling argument left at its default, this call ends in 6, 0, 131070, the
			// same tail that every label in this class without a color uses.
			I18nKt.Text__4IGK_g("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		// Reached only when R returns false; nothing is emitted on this path, and the method still
		// returns Unit.INSTANCE.
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit lookAgainBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		// Three-parameter bodies test bits 0 and 4 instead: changed=16 gives 16&17=16 and passes
		// false, while changed=17 gives 17 and passes true.
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			I18nKt.Text__4IGK_g("Look again", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit signInAgainBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			I18nKt.Text__4IGK_g("Sign in again", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit openPlexAgainBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			I18nKt.Text__4IGK_g("Open Plex again", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit forgetServerHintBody(o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 3) != 2)) {
			// The whole hint is one literal, shown as a single label with the same default
			// arguments as the short field labels.
			I18nKt.Text__4IGK_g("Selnovan forgets this server. Your files stay where they are.", null, 0L, 0L, null, null,
					null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit passwordBody(o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 3) != 2)) {
			I18nKt.Text__4IGK_g("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit removeButtonBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			// This call is identical to removeBody in ComposableSingletons$ShellKt; the danger
			// color in the third argument moves the last integer from 131070 to 131066.
			I18nKt.Text__4IGK_g("Remove", null, ThemeKt.getDanger(),
					0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit keepBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			I18nKt.Text__4IGK_g("Keep", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit closeIconBody(LayoutScope scope, o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 17) != 16)) {
			// Same 131066 form as the remove button, but with ThemeKt.getTextDim() as the color
			// and no size; the label is a single character.
			I18nKt.Text__4IGK_g("✕", null, ThemeKt.getTextDim(),
					0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit serverAddressBody(o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 3) != 2)) {
			I18nKt.Text__4IGK_g("Server address", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	private static final Unit serverAddressExampleBody(o40 slots, int changed) {
		ComposeSlots composer = (ComposeSlots) slots;
		if (composer.R(changed & 1, (changed & 3) != 2)) {
			// The example value is fixed text inside the label, and this method does not read or
			// check any address.
			I18nKt.Text__4IGK_g("For example 192.168.1.20:8200", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
					false, 0, 0, null, null, composer, 6, 0, 131070);
			return Unit.INSTANCE;
		}
		composer.U();
		return Unit.INSTANCE;
	}

	/**
	 * Forwarders pass their arguments straight through, so naming the first parameter column or
	 * row makes no difference to the body it reaches.
	 */
	public static Unit lookAgainContent(LayoutScope column, o40 slots, int changed) {
		return lookAgainBody(column, slots, changed);
	}

	public static Unit closeIconContent(LayoutScope row, o40 slots, int changed) {
		return closeIconBody(row, slots, changed);
	}

	public static Unit removeButtonContent(LayoutScope row, o40 slots, int changed) {
		return removeButtonBody(row, slots, changed);
	}

	public static Unit serverAddressExampleContent(o40 slots, int changed) {
		return serverAddressExampleBody(slots, changed);
	}

	public static Unit signInAgainContent(LayoutScope column, o40 slots, int changed) {
		return signInAgainBody(column, slots, changed);
	}

	public static Unit usernameContent(o40 slots, int changed) {
		return usernameBody(slots, changed);
	}

	public static Unit serverAddressContent(o40 slots, int changed) {
		return serverAddressBody(slots, changed);
	}

	public static Unit keepContent(LayoutScope row, o40 slots, int changed) {
		return keepBody(row, slots, changed);
	}

	public static Unit passwordContent(o40 slots, int changed) {
		return passwordBody(slots, changed);
	}

	public static Unit forgetServerHintContent(o40 slots, int changed) {
		return forgetServerHintBody(slots, changed);
	}

	public static Unit openPlexAgainContent(LayoutScope column, o40 slots, int changed) {
		return openPlexAgainBody(column, slots, changed);
	}

	/**
	 * Getters return the cached field as is, so repeated calls yield the same object, typed j31 or
	 * k31 as assigned in the static block.
	 */
	public final k31 getSignInAgainContent() {
		return signInAgainLambda;
	}

	public final k31 getOpenPlexAgainContent() {
		return openPlexAgainLambda;
	}

	public final j31 getServerAddressExampleContent() {
		return serverAddressExampleLambda;
	}

	public final j31 getServerAddressContent() {
		return serverAddressLambda;
	}

	public final k31 getCloseIconContent() {
		return closeIconLambda;
	}

	public final k31 getKeepContent() {
		return keepLambda;
	}

	public final j31 getUsernameContent() {
		return usernameLambda;
	}

	public final k31 getRemoveButtonContent() {
		return removeButtonLambda;
	}

	public final j31 getPasswordContent() {
		return passwordLambda;
	}

	public final j31 getForgetServerHintContent() {
		return forgetServerHintLambda;
	}

	public final k31 getLookAgainContent() {
		return lookAgainLambda;
	}

	static {
		INSTANCE = new ComposableSingletons$SourcesUiKt();
		// The keys here are all distinct, and none repeat a key from the shell file. The
		// ContentBlock3 bytes 14 to 19 and the ContentBlock2 bytes 11 to 15 continue past that
		// file's 4 to 13 and 9 to 10 without overlap.
		signInAgainLambda = new LambdaContent(
				-1161826026, false, new ContentBlock3((byte) 18)
		);
		openPlexAgainLambda = new LambdaContent(
				-1453039913, false, new ContentBlock3((byte) 19)
		);
		serverAddressExampleLambda = new LambdaContent(
				-1473525804, false, new ContentBlock2((byte) 11)
		);
		serverAddressLambda = new LambdaContent(
				-752033990, false, new ContentBlock2((byte) 13)
		);
		closeIconLambda = new LambdaContent(
				1706456711, false, new ContentBlock3((byte) 14)
		);
		keepLambda = new LambdaContent(
				1734257256, false, new ContentBlock3((byte) 17)
		);
		usernameLambda = new LambdaContent(
				41272099, false, new ContentBlock2((byte) 14)
		);
		removeButtonLambda = new LambdaContent(
				753302442, false, new ContentBlock3((byte) 16)
		);
		passwordLambda = new LambdaContent(
				824651074, false, new ContentBlock2((byte) 15)
		);
		forgetServerHintLambda = new LambdaContent(
				855112226, false, new ContentBlock2((byte) 12)
		);
		// Last assignment in the block; once it runs, every declared lambda field is non-null.
		lookAgainLambda = new LambdaContent(
				978608216, false, new ContentBlock3((byte) 15)
		);
	}
}
