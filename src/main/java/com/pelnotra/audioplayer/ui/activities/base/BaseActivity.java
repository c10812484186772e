/*
 * Base activity that applies the saved theme, builds a two-item popup menu (equalizer and
 * settings), and offers bottom-sheet pickers that write cover transition, seek step and theme
 * choices into the shared preferences object. Preferences are resolved lazily through
 * PreferencesProvider on the first getSettings call, and the listener classes reach them through
 * the static settingsOf. Until onCreate assigns powerMenu, the field is null, so menu does nothing
 * and onBackPressed goes straight to the default behaviour. onResume compares the stored theme
 * with the one captured in onCreate and relaunches the app task when they differ.
 */
package com.pelnotra.audioplayer.ui.activities.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.pelnotra.audioplayer.WebViewActivity;
import com.pelnotra.audioplayer.ui.activities.SettingsActivity;
import com.pelnotra.music.ajaudioplayer.R;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.favorite.ui.SongDetailFragment;
import app.logging.Logger;
import app.dialog.SortDialog;
import app.dialog.option.SortOption;
import app.dialog.type.DialogType;
import app.dialog.type.ActionType;
import app.dialog.style.DialogStyle;
import app.extensions.Extensions;
import app.extensions.SnackbarUtils;
import app.util.PrefsManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends RequestPermissionActivity {

    /**
     * Holds the PreferencesProvider supplier and resolves it on the first getSettings call, so
     * building the activity does not look up preferences.
     */
    public final Lazy settingsLazy;
    public PowerMenu powerMenu;
    /**
     * Maps a view id to the view found for it; filled by getCachedView and created there on first
     * use.
     */
    public HashMap viewCache;

    public BaseActivity() {
        // Passing this as ComponentCallbacks lets the provider reach the Koin container attached
        // to the activity; the two nulls leave the qualifier and parameters empty.
        settingsLazy = LazyKt.lazy(new PreferencesProvider(this, null, null));
    }

    /**
     * Handles taps on the popup menu built in onCreate: position 0 opens the system equalizer
     * panel, position 1 opens settings, and every tap closes the menu afterwards.
     */
    public final OnMenuItemClickListener<PowerMenuItem> powerMenuListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            switch (position) {
                case 0:
                    Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                    // The panel is started only when some installed activity can handle the
                    // intent; otherwise a short snackbar with the no_eq text appears on the main
                    // container.
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivityForResult(intent, 2);
                    else {
                        View mainContainer = getCachedView(R.id.main_container);
                        String string = getString(R.string.no_eq);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_eq)");
                        SnackbarUtils.showSnackbar(mainContainer, "com.androidstore.sound.WARN", string, Snackbar.LENGTH_SHORT);
                    }
                    break;
                case 1:
                    Intent intent2 = new Intent(BaseActivity.this, SettingsActivity.class);
                    startActivity(intent2);
                    break;
            }
            AbstractPowerMenu abstractPowerMenu = powerMenu;
            // The listener is attached only to the menu that onCreate stores in powerMenu, so by
            // the time a tap arrives the field is set.
            Intrinsics.checkNotNull(abstractPowerMenu);
            abstractPowerMenu.dismiss();
        }
    };

    /**
     * Builds a SortDialog but does not show it: the title and message come from the two string
     * resource ids, the colours from the current theme's attributes, and there is one action per
     * option in list order. Callers call show on the result.
     */
    public final SortDialog createBottomSheet(int title, int msg, List<SortOption> options) {
        DialogStyle style = new DialogStyle();
        style.titleColor = Extensions.getColorFromAttr(this, R.attr.titleTextColor);
        style.accentColor = Extensions.getColorFromAttr(this, R.attr.colorAccent);
        style.backgroundColor = Extensions.getColorFromAttr(this, R.attr.colorPrimarySecondary2);
        String titleText = getString(title);
        Intrinsics.checkNotNullExpressionValue(titleText, "getString(title)");
        String msgText = getString(msg);
        Intrinsics.checkNotNullExpressionValue(msgText, "getString(msg)");
        SortDialog dialog = new SortDialog(titleText, msgText, style, DialogType.BOTTOM_SHEET);
        for (SortOption option : options) {
            dialog.addAction(option);
        }
        return dialog;
    }


    /**
     * Click handler that uses the tapped view as the anchor for the popup menu.
     */
    public final void menu(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AbstractPowerMenu abstractPowerMenu = powerMenu;
        // Does nothing when there is no menu or when it is already showing. onBackPressed checks
        // isShowing to decide whether to dismiss.
        if (abstractPowerMenu != null && !abstractPowerMenu.isShowing()) {
            // Opens the menu beside the anchor, its top lined up with the anchor's top.
            abstractPowerMenu.showAsAnchorRightTop(view);
        }
    }


    /**
     * Back first closes an open popup menu and consumes the press. Only when there is no menu, or
     * it is hidden, does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        AbstractPowerMenu abstractPowerMenu = powerMenu;
        if (abstractPowerMenu != null) {
            Intrinsics.checkNotNull(abstractPowerMenu);
            if (abstractPowerMenu.isShowing()) {
                AbstractPowerMenu abstractPowerMenu2 = powerMenu;
                Intrinsics.checkNotNull(abstractPowerMenu2);
                abstractPowerMenu2.dismiss();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Theme name read in onCreate. onResume compares it with the stored value to detect a change
     * saved after creation.
     */
    public String currentTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTheme = getSettings().getTheme();
        Intrinsics.checkNotNull(currentTheme);
        // Only the exact value dark_theme selects the dark style; any other stored value falls
        // back to the auto style.
        setTheme(currentTheme.equals("dark_theme")
                ? R.style.AppTheme_Dark
                : R.style.AppTheme_Auto);
        // Item order fixes the positions that powerMenuListener switches on: equalizer is 0 and
        // settings is 1.
        PowerMenu.Builder builder = new PowerMenu.Builder(this);
        builder.addItem(new PowerMenuItem(getString(R.string.equalizer), false));
        builder.addItem(new PowerMenuItem(getString(R.string.settings), false));
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        builder.setMenuRadius(getResources().getDimension(R.dimen.popupMenuRadius));
        builder.setMenuShadow(10f);
        builder.setShowBackground(false);
        builder.setTextColor(Extensions.getColorFromAttr(this, R.attr.titleTextColor));
        builder.setTextGravity(Gravity.START);
        builder.setTextSize(16);
        builder.setTextTypeface(Typeface.createFromAsset(getAssets(), "fonts/product_sans_regular.ttf"));
        builder.setSelectedTextColor(Extensions.getColorFromAttr(this, R.attr.colorAccent));
        builder.setMenuColor(Extensions.getColorFromAttr(this, R.attr.colorPrimarySecondary2));
        builder.setSelectedMenuColor(Extensions.getColorFromAttr(this, R.attr.colorPrimarySecondary));
        Intrinsics.checkNotNullExpressionValue(builder, "PowerMenu.Builder(this)\n\u2026r.colorPrimarySecondary))");
        builder.setOnMenuItemClickListener(this.powerMenuListener);

        // From here on, menu and onBackPressed see a non-null menu.
        powerMenu = builder.build();


    }

    /**
     * Shows three cover transition choices and marks as selected the one whose key equals the
     * stored cover transformer. Each option's listener index (0 to 2) picks the key it writes, so
     * this order and CoverTransformerListener's cases must stay aligned.
     */
    public final void showCoverTransformers1(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            SortOption[] sortOptionArr = new SortOption[3];
            String string = getString(R.string.normal_cover_transition);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.normal_cover_transition)");
            sortOptionArr[0] = new SortOption(string, Intrinsics.areEqual(getSettings().getCoverTransformer(), "normal_transformer"), ActionType.DEFAULT, new CoverTransformerListener(0, this));
            String string2 = getString(R.string.depth_page_cover_transition);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.depth_page_cover_transition)");
            sortOptionArr[1] = new SortOption(string2, Intrinsics.areEqual(getSettings().getCoverTransformer(), "depth_page_transformer"), ActionType.DEFAULT, new CoverTransformerListener(1, this));
            String string3 = getString(R.string.cube_cover_transition);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.cube_cover_transition)");
            sortOptionArr[2] = new SortOption(string3, Intrinsics.areEqual(getSettings().getCoverTransformer(), "cube_transformer"),ActionType.DEFAULT, new CoverTransformerListener(2, this));
            createBottomSheet(R.string.cover_transition, R.string.cover_transition_msg, Arrays.asList(sortOptionArr)).show(this);
        } catch (IllegalStateException e) {
            Logger.TREE_BROADCAST.error(e);
        }
    }

    /**
     * Labels are seconds while the stored value is milliseconds. For example, "15" is checked when
     * getForwardRewindTime() returns 15000, and ForwardRewindTimeListener index 2 writes 15000
     * back. A stored value matching none of the six leaves every option unmarked.
     */
    public final void showForwardRewindTimes1(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            SortOption[] sortOptionArr = new SortOption[6];
            sortOptionArr[0] = new SortOption("5", getSettings().getForwardRewindTime() == 5000,ActionType.DEFAULT, new ForwardRewindTimeListener(0, this));
            sortOptionArr[1] = new SortOption("10", getSettings().getForwardRewindTime() == 10000,ActionType.DEFAULT, new ForwardRewindTimeListener(1, this));
            sortOptionArr[2] = new SortOption("15", getSettings().getForwardRewindTime() == 15000, ActionType.DEFAULT, new ForwardRewindTimeListener(2, this));
            sortOptionArr[3] = new SortOption("20", getSettings().getForwardRewindTime() == 20000, ActionType.DEFAULT, new ForwardRewindTimeListener(3, this));
            sortOptionArr[4] = new SortOption("30", getSettings().getForwardRewindTime() == 30000, ActionType.DEFAULT, new ForwardRewindTimeListener(4, this));
            sortOptionArr[5] = new SortOption("60", getSettings().getForwardRewindTime() == 60000,ActionType.DEFAULT, new ForwardRewindTimeListener(5, this));
            createBottomSheet(R.string.forward_rewind_time, R.string.forward_rewind_time_msg, Arrays.asList(sortOptionArr)).show(this);
        } catch (IllegalStateException e) {
            Logger.TREE_BROADCAST.error(e);
        }
    }

    /**
     * Offers a single dark theme option, marked when the stored theme is dark_theme. Choosing it
     * stores dark_theme, which the next onResume compares against currentTheme.
     */
    public final void showThemes1(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        try {
            String string = getString(R.string.dark_theme);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dark_theme)");
            createBottomSheet(R.string.theme_title, R.string.theme_description, Collections.singletonList(new SortOption(string, Intrinsics.areEqual(getSettings().getTheme(), "dark_theme"),ActionType.DEFAULT, new ThemeSelectionListener()))).show(this);
        } catch (IllegalStateException e) {
            Logger.TREE_BROADCAST.error(e);
        }
    }

    /**
     * Static accessor through which the listener classes in this package reach a given activity's
     * lazily created preferences.
     */
    public static final PrefsManager settingsOf(BaseActivity baseActivity) {
        return baseActivity.getSettings();
    }

    /**
     * Looks a view up by id once and reuses it afterwards. A null from findViewById is stored too,
     * but a null entry reads back as a miss, so the lookup simply repeats on the next call.
     */
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final PrefsManager getSettings() {
        return (PrefsManager) this.settingsLazy.getValue();
    }

    /**
     * Relaunches the app's launcher activity in a fresh task that clears the current one, then
     * finishes this activity. When the package has no launch intent, nothing happens.
     */
    public void restartApp() {
        Intent launchIntentForPackage = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntentForPackage != null) {
            Intrinsics.checkNotNullExpressionValue(launchIntentForPackage, "packageManager.getLaunch…ge(packageName) ?: return");
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntentForPackage);
            finish();
        }
    }


    /**
     * Lets a layout click handler route through onBackPressed, so an open popup menu closes before
     * the activity does.
     */
    public final void back(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Intrinsics.areEqual treats two nulls as equal, so an unchanged theme, even an unset one,
        // leaves the activity running.
        if (!Intrinsics.areEqual(getSettings().getTheme(), currentTheme))
            restartApp();
    }

    /**
     * Puts a SongDetailFragment into nav_host_fragment under the tag song_detail_fragment.
     */
    public final void search(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Extensions.goToFragment(this, R.id.nav_host_fragment, new SongDetailFragment(), "song_detail_fragment", true);
    }

    /**
     * Opens WebViewActivity with no extras.
     */
    public final void showTerms1(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Click action for the single theme option: it marks the option selected and stores dark_theme
     * through settingsOf.
     */
    private final class ThemeSelectionListener extends Lambda<Unit> implements Function1<SortOption, Unit> {
        public ThemeSelectionListener() {
            super(1);
        }

        public Unit invoke(SortOption sortOption) {
            Intrinsics.checkNotNullParameter(sortOption, "it");
            sortOption.selected = true;
            settingsOf(BaseActivity.this).setTheme("dark_theme");
            return Unit.INSTANCE;
        }
    }

}
