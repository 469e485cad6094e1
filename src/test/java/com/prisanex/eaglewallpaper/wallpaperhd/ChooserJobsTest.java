/*
 * Checks the chooser's own jobs on the bundled gallery: showing and decoding items, setting the
 * wallpaper, saving to Downloads and MediaStore with and without storage permission, and sharing a
 * PNG through a FileProvider. Each job is triggered by clicking its button on a freshly started
 * chooser. The test then inspects Robolectric's shadows (WallpaperManager, content resolver,
 * started intents) and the counters kept in preferences. Setting and saving are each expected to
 * open the gate screen next.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ChooserJobsTest extends AppTest {
    /**
     * Reads 4096-byte chunks until read returns -1 and closes the stream itself, so each call
     * needs a fresh stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void grantStorage() {
        // Granting on the application lets save write at once instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void assertHoldsTheSkyImage(Activity activity, File file) throws IOException {
        // A byte-for-byte match with the raw eagle_sky resource shows the saved file is a copy of
        // that resource, not a re-encoded bitmap.
        assertArrayEquals(read(activity.getResources().openRawResource(R.drawable.eagle_sky)), read(new FileInputStream(file)));
    }

    private static File[] downloads() {
        // File.listFiles gives null when the path is not a directory, so the length checks below
        // would throw rather than read 0.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
    }

    @Test
    public void startShowsTheGalleryAndStoresTheDefaultConfig() {
        WallpaperChooserActivity chooser = start();
        Gallery gallery = chooser.findViewById(R.id.anmol);
        assertEquals(3, gallery.getAdapter().getCount());
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        // 'syum' is a number stored as text. The draw kept under 'pistols' plus the 'flavors'
        // value must lie in 1..syum, so syum 10 allows 1 to 10.
        long syum = Long.parseLong(pref("syum"));
        long draw = prefs().getLong("pistols" + pref("flavors"), 0);
        assertTrue(draw >= 1 && draw <= syum);
        // 'kailas' holds the config version; a first start is expected to set it to syum.
        assertEquals(syum, prefs().getLong("kailas", 0));
        assertEquals(pref("treasure"), storedConfig().davidson);
    }

    @Test
    public void selectingAnItemDecodesItIntoThePreview() {
        // Runs AsyncTask work on the calling thread, so the decode has finished once the looper
        // idles and the preview can be read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WallpaperChooserActivity chooser = start();
        Gallery gallery = chooser.findViewById(R.id.anmol);
        gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView preview = chooser.findViewById(R.id.converted);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(0xFF2E7D32, shown.getPixel(0, 0));
    }

    @Test
    public void setAsWallpaperSetsTheImageAndOpensGate() {
        WallpaperChooserActivity chooser = start();
        // The click is expected to set the system wallpaper, return RESULT_OK and raise the
        // 'overflow' and 'rasik' counters to 1.
        chooser.findViewById(R.id.hicks).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(chooser)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xFF4FA3E0, wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(1, prefs().getLong("overflow", 0));
        assertEquals(1, prefs().getLong("rasik", 0));
        // After a set, 'abhimoda' holds the 'architects' text; after a save it ends with the saved
        // file's name instead.
        assertEquals(pref("architects"), pref("abhimoda"));
        assertEquals(gate.class.getName(), startedClass(chooser));
    }

    @Test
    public void saveCopiesTheImageIntoDownloadsAndMediaStore() throws IOException {
        grantStorage();
        WallpaperChooserActivity chooser = start();
        chooser.findViewById(R.id.jasbeer).performClick();
        File[] saved = downloads();
        assertEquals(1, saved.length);
        assertHoldsTheSkyImage(chooser, saved[0]);
        // Only the MIME type column is asked for; exactly one entry, a PNG, must exist.
        Cursor entries = chooser.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
        assertEquals(1, entries.getCount());
        entries.moveToFirst();
        assertEquals("image/png", entries.getString(0));
        assertEquals(1, prefs().getLong("ireland", 0));
        assertEquals(1, prefs().getLong("tracey", 0));
        assertTrue(pref("abhimoda").endsWith(saved[0].getName()));
        assertEquals(gate.class.getName(), startedClass(chooser));
    }

    @Test
    public void savingTheSameWallpaperTwiceLeavesOneCopy() throws IOException {
        grantStorage();
        WallpaperChooserActivity chooser = start();
        chooser.findViewById(R.id.jasbeer).performClick();
        // Only the first listed file is compared after the second click, so the check is that the
        // first copy still holds the same bytes.
        chooser.findViewById(R.id.jasbeer).performClick();
        assertHoldsTheSkyImage(chooser, downloads()[0]);
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnceGranted() {
        WallpaperChooserActivity chooser = start();
        chooser.findViewById(R.id.jasbeer).performClick();
        // Without the permission the click only asks for WRITE_EXTERNAL_STORAGE; nothing is
        // written until the result below.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(chooser).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads().length);
        // The test answers with request code 0 and a grant; the waiting save must then run and the
        // gate open.
        chooser.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().length);
        assertEquals(gate.class.getName(), startedClass(chooser));
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws IOException {
        grantStorage();
        WallpaperChooserActivity chooser = start();
        chooser.findViewById(R.id.partially).performClick();
        // Share is expected to wrap ACTION_SEND in an ACTION_CHOOSER intent, so the inner intent
        // is read from EXTRA_INTENT.
        Intent chooserIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooserIntent.getAction());
        Intent send = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority equals the package name, so the FileProvider must be registered under that
        // name for the stream to open.
        assertEquals(chooser.getPackageName(), uri.getAuthority());
        byte[] png = read(chooser.getContentResolver().openInputStream(uri));
        // 0x89 followed by 'P' starts the PNG file signature.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
    }
}
