/*
 * Static helpers for downloading images, making device IDs, requesting permissions and styling the
 * status bar. downloadFile fetches an image through the image loader's disk cache and, when the
 * image is to be saved, moves it into DCIM with copyFile. getDeviceId hashes the device
 * identifiers with md5. setTranslucentStatusBar uses getStatusBarHeight to place or color a view
 * behind the status bar.
 */
package com.c3.jbz.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.c3.xbj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class CommonUtils {
    private static String[] permissions=new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_TASKS,
    };

    /**
     * 下载文件
     * @param url 文件地址
     * @param isSaveImg 是否保存成图片至相册
     * @return 下载后的文件
     */
    public static File downloadFile(String url, boolean isSaveImg){
        // loadImageSync blocks the calling thread until the image has loaded. cacheOnDisk(true)
        // makes sure the file can then be read back from the disk cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImageSync(url, options);
        // 由于文件需要保存至相册，所以要自行copy文件
        File imgFile;
        if(isSaveImg){
            //保存至相册
            File cachedFile = ImageLoader.getInstance().getDiskCache().get(url);
            String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            // The file name is the text after the last slash, so a URL ending in /img/b.jpg gives
            // b.jpg, and any query string stays in the name. A file already in DCIM with that name
            // is overwritten.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            imgFile = new File(dcimPath + "/" + fileName);
            // When the copy fails, for example without the cached file or a writable DCIM, the
            // cached file is kept and returned instead.
            if (copyFile(cachedFile.getAbsolutePath(), imgFile.getAbsolutePath())) {
                // The cached copy is deleted after a successful copy, so the image then exists
                // only in DCIM.
                cachedFile.delete();
            } else {
                imgFile = cachedFile;
            }
        }else{
            imgFile = ImageLoader.getInstance().getDiskCache().get(url);
        }
        return imgFile;
    }

    /**
     * 获取手机唯一标识
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // Concatenates ANDROID_ID and Build.SERIAL and hashes the result. If MD5 is unavailable,
        // it returns the unhashed concatenation instead.
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidID + Build.SERIAL;
        try {
            return md5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Encodes the MD5 digest as lowercase hex. Each byte is masked to 0–255, and values below 0x10
     * get a leading 0, so the result is always 32 characters. For example, byte 0x0A gives "0a"
     * and byte -1 gives "ff". getBytes uses the platform default charset.
     */
    public static String md5(String string) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            if ((aHash & 0xFF) < 0x10) hex.append(0);
            hex.append(Integer.toHexString(aHash & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Does nothing below API 23. Otherwise it requests the two storage permissions together when
     * write access is missing, and READ_PHONE_STATE separately. The result arrives in the
     * activity's permission callback with request code 1.
     */
    public static void requestPermissions(Activity ctx){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 在这里检测当前已有的权限state
            List<String> permissionList = new ArrayList<>(2);
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                //无读写sd卡权限
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                //无读取手机状态（imei）权限
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            //在这里，先请求权限吧
            if (!permissionList.isEmpty()){
                ActivityCompat.requestPermissions(ctx, permissionList.toArray(new String[permissionList.size()]), 1);
            }
        }
    }

    /**
     * 异步下载文件
     * @param url
     * @param listener
     */
    public static void downloadFileAsync(String url, ImageLoadingListener listener){
        // Loads without blocking and uses the same disk-cache options as downloadFile. Progress
        // and results reach the caller only through the listener.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(url, options, listener);
    }

    /**
     * 复制单个文件
     *
     * @param oldPath 原文件路径+文件名 如：data/user/0/com.test/files/abc.txt
     * @param newPath 复制后路径+文件名 如：data/user/0/com.test/cache/abc.txt
     * @return 是否复制成功
     */
    public static final boolean copyFile(String oldPath, String newPath) {
        // Does nothing if the source is missing. An existing destination is truncated and
        // overwritten. Any exception is printed, and the result is then false.
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            }

            try (FileInputStream fileInputStream = new FileInputStream(oldPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                int byteRead = 0;
                // Writes only the bytesRead bytes of each chunk, so the last, partly filled buffer
                // adds no extra bytes.
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
        return false;
    }

    /**
     * 位图转成二进制数据
     * @param bitmap 要转换的位图
     * @param isRecycle 是否清理原占用内存图片
     * @return 位图的二进制数据
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 85 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
        // After recycle the caller must not use the bitmap again; the bytes were already written
        // to baos.
        if(isRecycle){bitmap.recycle();}
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * getRunningTasks(1) returns at most the front task, and the method returns null when the list
     * is null or empty.
     */
    public static String getTopActivityName(Context pContext){
        ActivityManager activityManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if(runningTaskInfos != null && runningTaskInfos.size() > 0){
            return runningTaskInfos.get(0).topActivity.getClassName();
        }else{
            return null;
        }
    }

    /**
     * Chooses by API level. Above LOLLIPOP, it colors the status bar directly and lets the first
     * content child fit system windows. On KITKAT through LOLLIPOP, including API 21, it makes the
     * bar translucent, pushes the first child down by the bar height and either recolors or
     * inserts a bar-high view at index 0. Below KITKAT it does nothing.
     */
    public static final void setTranslucentStatusBar(Activity context){
        int bg = context.getResources().getColor(R.color.top_bg);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(bg);
            ViewGroup mContentView = context.findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            ViewGroup mContentView = context.findViewById(android.R.id.content);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(context);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // The cast assumes that the content container gives its child FrameLayout params.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // The topMargin and height checks prevent a second call from shifting the child
                // again or shifting a bar view inserted earlier.
                if(lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight){
                    ViewCompat.setFitsSystemWindows(mChildView, false);
                    lp.topMargin += statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
            mChildView = mContentView.getChildAt(0);
            // Once a bar view has been inserted at index 0, a repeat call finds it here and only
            // recolors it, instead of adding another.
            if (mChildView != null && mChildView.getLayoutParams()!=null && mChildView.getLayoutParams().height == statusBarHeight){
                mChildView.setBackgroundColor(bg);
                return;
            }else{
                View statusBarView = new View(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarView.setBackgroundColor(bg);
                mContentView.addView(statusBarView, 0, lp);
            }
        }
    }

    /**
     * Uses the top of the visible display frame. That value is 0 before the window is laid out, in
     * which case the method reads the internal status_bar_height dimension by reflection. If
     * reflection fails, it prints the error and returns 0.
     */
    public static int getStatusBarHeight(Activity ac){
        Rect frame = new Rect();
        ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight==0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                statusBarHeight = ac.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | IllegalArgumentException | SecurityException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
