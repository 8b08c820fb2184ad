/*
 * Holds the selected code in Compose state read through getChoice, so UI that reads it updates
 * when set changes it. init must run first to load the saved code and enable saving; before that
 * the choice is "auto" and set changes only memory. getIndex maps the effective language to a
 * position in its own fixed order, and label supplies picker text.
 */
package com.selnovan.mobile.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Locale;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import unnamed.r53;
import unnamed.xi1;
import kotlin.jvm.internal.Intrinsics;

/**
 * App UI language, settable independently of the phone's language: "auto" follows
 * the device, otherwise an explicit 2-letter code. Persisted in shared preferences.
 * Known languages for the picker are shown by endonym; unknown codes are shown by
 * their own code.
 */
public final class AppLang {

	private  AppLang() {
		super();
	}

	/**
	 * Null until init runs, and doubles as the flag that makes init load only once.
	 */
	private static SharedPreferences prefs;

	public static final AppLang INSTANCE;

	private static final List<String> choices;

	/**
	 * Starts at "auto"; with structural equality, setting a string equal to the current one does
	 * not notify readers.
	 */
	private static final MutableState<String> choiceSlot;

	static {
		INSTANCE = new AppLang();
		String[] codes = new String[]{"auto", "en", "uk", "fr", "de", "es", "it", "nl", "pt", "pl", "tr"};
		choices = xi1.x(codes);
		choiceSlot = SnapshotStateKt.mutableStateOf( "auto", SnapshotStateKt.structuralEqualityPolicy() );
	}

	private final void setChoice(String choice) {
		choiceSlot.setValue( choice );
	}

	public final String getChoice() {
		return choiceSlot.getValue();
	}

	public final List<String> getChoices() {
		return choices;
	}

	/**
	 * Resolves "auto" to the device's current language, then maps it through a hashCode switch
	 * with equals checks. The order here (uk 0, fr 1, de 2, es 3, it 4, nl 5, pt 6, pl 7, tr 8)
	 * differs from choices, and "en" or any other code gives -1. Example: choice "auto" on a
	 * French device yields 1.
	 */
	public final int getIndex() {
		String lang;

		if ( Intrinsics.areEqual( this.getChoice(), "auto" ) ) {
			lang = Locale.getDefault().getLanguage();
		} else {
			lang = this.getChoice();
		}

		int index;
		label45: {
			if ( lang != null ) {
				switch ( lang.hashCode() ) {
					case 3201: {
						if (lang.equals( "de" )) {
							index = 2;
							break label45;
						}
					}
					break;
					case 3246: {
						if (lang.equals( "es" )) {
							index = 3;
							break label45;
						}
					}
					break;
					case 3276: {
						if (lang.equals( "fr" )) {
							index = 1;
							break label45;
						}
					}
					break;
					case 3371: {
						if (lang.equals( "it" )) {
							index = 4;
							break label45;
						}
					}
					break;
					case 3518: {
						if (lang.equals( "nl" )) {
							index = 5;
							break label45;
						}
					}
					break;
					case 3580: {
						if (lang.equals( "pl" )) {
							index = 7;
							break label45;
						}
					}
					break;
					case 3588: {
						if (lang.equals( "pt" )) {
							index = 6;
							break label45;
						}
					}
					break;
					case 3710: {
						if (lang.equals( "tr" )) {
							index = 8;
							break label45;
						}
					}
					break;
					case 3734: {
						if (lang.equals( "uk" )) {
							index = 0;
							break label45;
						}
					}
				}
			}

			// Reached by every unmatched language, including null or a code whose hash matches but
			// whose equals check fails.
			index = -1;
		}

		return index;
	}

	public final void init(Context context) {
		if ( prefs != null ) {
			return;
		}

		// Mode 0 opens the file privately; the application context is used whatever Context the
		// caller passes.
		SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences( "selnovan_ui", 0 );
		prefs = sharedPreferences;
		Object saved;
		if ( sharedPreferences != null ) {
			try {
				saved = sharedPreferences.getString( "lang", "auto" );
			} catch ( Throwable e ) {
				// A read failure is wrapped in r53, which the next step treats as no saved value.
				saved = new r53( e );
			}
		} else {
			saved = null;
		}

		String stored = saved instanceof r53 ? null : (String) saved;
		String choice = "auto";
		// A missing, failed or unlisted saved code falls back to "auto".
		if ( stored != null && choices.contains( stored ) ) {
			choice = stored;
		}

		this.setChoice( choice );
	}

	/**
	 * Returns the language's own name for known codes, a translated phrase for "auto", and the
	 * code itself for anything else, so "ja" gives "ja". A null code throws on hashCode.
	 */
	public final String label(String code) {
		switch ( code.hashCode() ) {
			case 3201: {
				if (code.equals( "de" )) {
					return "Deutsch";
				}
				break;
			}
			case 3246: {
				if (code.equals( "es" )) {
					return "Español";
				}
				break;
			}
			case 3276: {
				if (code.equals( "fr" )) {
					return "Français";
				}
				break;
			}
			case 3371: {
				if (code.equals( "it" )) {
					return "Italiano";
				}
				break;
			}
			case 3518: {
				if (code.equals( "nl" )) {
					return "Nederlands";
				}
				break;
			}
			case 3580: {
				if (code.equals( "pl" )) {
					return "Polski";
				}
				break;
			}
			case 3588: {
				if (code.equals( "pt" )) {
					return "Português";
				}
				break;
			}
			case 3710: {
				if (code.equals( "tr" )) {
					return "Türkçe";
				}
				break;
			}
			case 3734: {
				if (code.equals( "uk" )) {
					return "Українська";
				}
				break;
			}
			case 3241: {
				if (code.equals( "en" )) {
					return "English\u200b";
				}
				break;
			}
			case 3005871: {
				if (code.equals( "auto" )) {
					return I18nKt.tr( "Automatic (the phone's language)" );
				}
			}
		}

		return code;
	}

	/**
	 * Updates the state before saving, so the UI changes even when prefs is null because init
	 * never ran; apply writes asynchronously and any exception is swallowed.
	 */
	public final void set(String lang) {
		this.setChoice( lang );
		try {
			SharedPreferences preferences = prefs;
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor = editor.putString( "lang", lang );
					if (editor != null) {
						editor.apply();
					}
				}
			}
		} catch ( Throwable e ) {
			// Persisting the choice is best effort.
		}
	}
}
