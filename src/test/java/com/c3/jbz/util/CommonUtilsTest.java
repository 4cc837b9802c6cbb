/*
 * Robolectric tests of CommonUtils cover several helpers: downloads from a file URL into a cache
 * or into the public DCIM folder, asynchronous image loading, the device id digest, file copying,
 * bitmap encoding, the top running activity, and the runtime permission request made by the main
 * screen. Each test writes its own small PNG into the app files folder through image and compares
 * raw bytes or sizes against it. Files and granted permissions live in the shared Robolectric
 * application, so later steps in a test rely on the state that earlier steps left behind.
 */
package com.c3.jbz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.c3.jbz.Background;
import com.c3.jbz.activity.MainActivity;
import com.c3.xbj.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    /**
     * The Robolectric application supplies the files folder, content resolver and ActivityManager
     * used below, and permissions granted on it carry over to every activity set up later in the
     * same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank 6 by 4 ARGB PNG at full quality under the given name, replacing any earlier
     * file of that name. The stream is closed before returning, so the bytes are complete when a
     * test reads them; the async test checks the width of 6.
     */
    private File image(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void downloadFileCachesTheUrlOrSavesItToDcim() throws Exception {
        File source = image("a.png");
        String url = "file://" + source.getAbsolutePath();
        // With false the image is only cached, and the returned cache file must hold exactly the
        // source bytes.
        File cached = Background.call(() -> CommonUtils.downloadFile(url, false));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(cached.toPath()));

        // a folder in the way makes the copy fail, and the download stays in the cache
        File clash = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png");
        // mkdirs must return true, which proves a.png did not exist yet and that DCIM now does, so
        // the next save really hits a directory.
        assertTrue(clash.mkdirs());
        // When the save fails, the same cache file is returned and its contents are left
        // untouched.
        assertEquals(cached, Background.call(() -> CommonUtils.downloadFile(url, true)));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(cached.toPath()));
        // delete succeeds only because the blocking directory is empty.
        assertTrue(clash.delete());
        // Makes sure DCIM itself still exists; the next save writes DCIM/a.png, named like the
        // source file.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        File saved = Background.call(() -> CommonUtils.downloadFile(url, true));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.png"), saved);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(saved.toPath()));
        // After a successful save nothing is left at the cache path, so the image is not kept in
        // both places.
        assertFalse(cached.exists());
    }

    @Test
    public void downloadFileAsyncHandsTheImageToTheListener() throws Exception {
        final List<Bitmap> loaded = new ArrayList<>();
        // The listener only collects the bitmap, and the list is read only after
        // Background.waitFor has been given the condition that it is non-empty.
        CommonUtils.downloadFileAsync("file://" + image("b.png").getAbsolutePath(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loaded.add(loadedImage);
            }
        });
        Background.waitFor(() -> !loaded.isEmpty());
        assertEquals(6, loaded.get(0).getWidth());
    }

    @Test
    public void deviceIdIsTheMd5OfAndroidIdAndSerial() throws Exception {
        // The two fixed digests pin md5 to 32-character lowercase hex output before the device id
        // is compared with it.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CommonUtils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
        // Setting ANDROID_ID in Robolectric's secure settings makes the input known: the id must
        // equal md5 of "abc" followed directly by Build.SERIAL with no separator, so a serial S
        // gives md5("abcS").
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        String id = CommonUtils.getDeviceId(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(CommonUtils.md5("abc" + Build.SERIAL), id);
    }

    @Test
    public void copyFileCopiesBytesAndSkipsAMissingSource() throws Exception {
        File source = image("c.png");
        File copy = new File(app.getFilesDir(), "copy.png");
        assertTrue(CommonUtils.copyFile(source.getAbsolutePath(), copy.getAbsolutePath()));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        File none = new File(app.getFilesDir(), "none.png");
        // A missing source gives false and must not leave a destination file behind.
        assertFalse(CommonUtils.copyFile(new File(app.getFilesDir(), "missing").getAbsolutePath(), none.getAbsolutePath()));
        assertFalse(none.exists());
    }

    @Test
    public void bitmapToBytesGivesPngAndRecyclesWhenAsked() {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        // false leaves the bitmap usable, and the bytes decode back to the same 6 by 4 size.
        byte[] png = CommonUtils.bitmapToBytes(bitmap, false);
        assertFalse(bitmap.isRecycled());
        Bitmap back = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(6, back.getWidth());
        assertEquals(4, back.getHeight());
        // With true, the caller's bitmap is recycled after encoding, so it cannot be drawn again.
        CommonUtils.bitmapToBytes(bitmap, true);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void topActivityNameIsTheTopTasksActivityOrNull() {
        // With no tasks set on the shadow ActivityManager, the result is null rather than an
        // exception.
        assertNull(CommonUtils.getTopActivityName(app));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // One task whose top activity is MainActivity makes the result that activity's fully
        // qualified class name.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        assertEquals(MainActivity.class.getName(), CommonUtils.getTopActivityName(app));
    }

    @Test
    public void mainScreenAsksForMissingPermissionsAndColoursTheStatusBar() {
        // setupActivity drives MainActivity through create, start and resume. With nothing
        // granted, it must request all three permissions in one call under request code 1, in the
        // listed order.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        // The status bar takes the top_bg colour, and the first child of the content view must fit
        // system windows.
        assertEquals(app.getResources().getColor(R.color.top_bg), activity.getWindow().getStatusBarColor());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows());

        // Once write storage is granted, a further request names only READ_PHONE_STATE, and read
        // storage is not asked for either.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonUtils.requestPermissions(activity);
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Grants stay on the application, so with phone state also granted, a fresh MainActivity
        // makes no request and the last request is null.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
