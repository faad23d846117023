/*
 * Collects app-wide static state and helpers: the logged-in user record and tag set shared with
 * ShareParenceUtil, base addresses for requests and images, and Picasso image loading sized to the
 * screen. It also provides ID and date strings, URL encoding, and blocking downloads of a page or
 * stream into bytes. Screen scaling assumes a layout designed for a 720 by 1280 display.
 */
package com.ixrofen.aisheng.untils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.domain.PartentDetail;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.http.util.ByteArrayBuffer;

public class DataUtil {
    public static final int GUO_NEI = 1;
    public static final int JIAO_YU = 2;
    public static final int XIAO_YUAN = 3;
    public static final int ZHAO_KAO = 4;
    public static final int GUOWAI = 5;
    public static int size = 150;
    /**
     * Replaced wholesale by ShareParenceUtil.getTags, which may set it to null.
     */
    public static Set<String> tags = new HashSet<>();
    /**
     * Logged-in user record, where null means no session; ShareParenceUtil.getUser loads it and
     * saveInfo stores it.
     */
    public static PartentDetail pd  =null;
    public static String urlBase = "http://api.example";
    public static String imgBase = "http://img.example";


    public static String encode(String str) {
        String temp = "";
        try {
            // Encodes twice, so a space becomes + and then %2B and the server must decode twice.
            // On any exception, including a null str, it returns the empty string.
            temp = URLEncoder.encode(URLEncoder.encode(str, "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new java.util.Date());
    }

    public static String getID() {
        String s = UUID.randomUUID().toString();
        // Removing the four dashes leaves the 32 hexadecimal digits of a random UUID.
        s = s.replaceAll("-", "");
        return s;
    }

    public static boolean isLogin() {
        try {
            // Logged in only when pd and its obj list exist and the list has at least one entry;
            // any exception from these accessors counts as logged out.
            if (pd == null || pd.getObj() == null || pd.getObj().size() <= 0)
                return false;
            else return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setImgBig(Context context, ImageView image, String url) {
        String urlTemp = url;
        // A path containing no http is treated as relative to imgBase; a null url passes through
        // unchanged.
        if (url != null && url.indexOf("http") == -1)
            urlTemp = DataUtil.imgBase + url;

        Log.e("setIMG", "" + url);
        Picasso.with(context)
                .load(urlTemp)
                .resize(DataUtil.paraseDataWidth(context, 720), DataUtil.paraseDataHeight(context, 384)).placeholder(context.getResources().getDrawable(R.drawable.empty_photo))
                .centerCrop()
                .into(image);
    }

    public static int paraseDataHeight(Context ctx, int data) {
        WindowManager wm = ( (Activity)ctx).getWindowManager();

        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Scales a height designed for a 1280-pixel-high screen to the real one and truncates, so
        // 384 on a 1920-high display gives 576. ctx must be an Activity, or the cast throws.
        data = (int) (((double) data / 1280) * height);
        return data;
    }

    public static int paraseDataWidth(Context ctx, int data) {
        WindowManager wm =  ( (Activity)ctx).getWindowManager();

        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Same scaling against a 720-wide design: 720 on a 1080-wide display gives 1080.
        data = (int) (((double) data / 720) * width);
        return data;
    }

    public static void setImg(Context context, ImageView image, String url) {
        String urlTemp = url;
        if (url != null && url.indexOf("http") == -1)
            urlTemp = DataUtil.imgBase + url;

        Log.e("setIMG", "" + url);
        Picasso.with(context)
                .load(urlTemp)
                .resize(200, 200).placeholder(context.getResources().getDrawable(R.drawable.empty_photo))
                .centerCrop()
                .into(image);
    }

    public static void isLast(Context ctx, int size) {
        if (size < 1)
            Toast.makeText(ctx, "已经到达最底部", Toast.LENGTH_SHORT).show();

    }

    /**
     * Blocks until the whole body is read, so call it off the main thread. The finally closes the
     * stream and disconnects even when reading fails.
     */
    public static String getHtml(String encode) throws Exception {
        URL url = new URL(encode);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayBuffer baf = new ByteArrayBuffer(100);

        int current = 0;
        try {
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
        } finally {
            is.close();
            conn.disconnect();
        }

        return new String(baf.toByteArray(), "utf-8");//这里最好按照网页的编码来确定，否则容易出乱码。
    }


    /*** 从输入流中获取字节数组
     * @param inputStream
     * @return
     * @throws Exception
     */

    public static byte[] readInputStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(data)) != -1) {
            outStream.write(data, 0, len);
        }

        inputStream.close();
        return outStream.toByteArray();
    }
}
