/*
 * Base activity that, on creation, checks the storage read and write permissions, requests any
 * that are missing, and records whether both are held. It also makes sure the favorites and
 * playlist tables are usable and stores the screen size in static TrackUtils fields. Repositories
 * come from the Koin container. permissionsGranted is set true at once only when both permissions
 * are already held; otherwise onRequestPermissionsResult sets it from the first result of a
 * response with code 7444. A SQLiteException from the favorites or playlist call is answered by
 * running that repository's onCreate on a writable database.
 */
package com.pelnotra.audioplayer.ui.activities.base;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import app.data.FavoriteRepository;
import app.data.MusicRepository;
import app.data.PlaylistRepository;
import app.model.Favorite;
import app.util.TrackUtils;

public class RequestPermissionActivity extends AppCompatActivity {
    public boolean permissionsGranted;


    public RequestPermissionActivity() {
        MusicRepository repository = (MusicRepository) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(MusicRepository.class), null, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The flag is set here only when both permissions are granted; otherwise each missing one
        // is requested separately, both with request code 7444.
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            this.permissionsGranted = true;
        } else {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7444);
            }
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 7444);
            }
        }
        FavoriteRepository favoriteStore = (FavoriteRepository) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(FavoriteRepository.class), null, null);
        PlaylistRepository playlistStore = (PlaylistRepository) ComponentCallbackExtKt.getKoin(this).get(Reflection.getOrCreateKotlinClass(PlaylistRepository.class), null, null);
        try {
            // A returned id of -1 means the favorites entry is absent, so it is inserted. On later
            // launches the id matches and nothing is written.
            if (favoriteStore.findById(FavoriteRepository.FAVORITES_ID).id == -1L) {
                favoriteStore.insert(new Favorite(FavoriteRepository.FAVORITES_ID, "2131820653", "2131820653", -7440L, 0, 0, "Favorite"));
            }
        } catch (SQLiteException e) {
            favoriteStore.onCreate(favoriteStore.getWritableDatabase());
        }
        try {
            // If this delete throws SQLiteException, the catch builds the playlist tables through
            // onCreate.
            playlistStore.removeById(-1L);
        } catch (SQLiteException e2) {
            playlistStore.onCreate(playlistStore.getWritableDatabase());
        }
        Intrinsics.checkNotNullParameter(this, "context");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        Intrinsics.checkNotNullExpressionValue(windowManager, "(context as AppCompatActivity).windowManager");
        // Sizes are pixels for the current display orientation and are refreshed on every
        // onCreate.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        TrackUtils.screenHeight = displayMetrics.heightPixels;
        TrackUtils.screenWidth = displayMetrics.widthPixels;
    }

    public void setPermissionsGranted(boolean z) {
        this.permissionsGranted = z;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag follows the first result of each 7444 response; an empty array, which the
        // platform delivers when a request is cancelled, counts as denied.
        if (requestCode == 7444) {
            setPermissionsGranted(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
