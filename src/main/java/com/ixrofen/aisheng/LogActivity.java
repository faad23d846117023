/*
 * Shows the logged-in teacher's profile header and menu tiles, and lets the user replace the
 * avatar from the camera or the gallery. onCreate fills the name, school and photo from the shared
 * login result in DataUtil.pd, or opens LoginActivity and hides the panels when it is null.
 * Tapping the avatar shows a bottom popup built in Init, whose buttons call doHandlerPhoto to
 * prepare upload/file.jpg and start a capture or a cropping picker. onActivityResult sends camera
 * results on to a crop request, then shows the cropped or picked file and, when logged in, calls
 * uploadPhoto, whose success handler calls update to post the new icon URL. photoUri, myPic and
 * picPath carry the target file between these calls, so doHandlerPhoto has to run before any image
 * result arrives.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.ImageDomain;
import com.ixrofen.aisheng.domain.ParentObj;
import com.ixrofen.aisheng.floor.CaozuoView;
import com.ixrofen.aisheng.untils.CircleImageView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.Pics;
import com.ixrofen.aisheng.untils.ShareParenceUtil;
import com.ixrofen.aisheng.untils.UrlUtils;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements OnClickListener so one switch in onClick serves the exit button, the four menu tiles,
 * the avatar and the login row.
 */
public class LogActivity extends AppCompatActivity implements View.OnClickListener {

    private CaozuoView qingjia, zuoye, qunzu, shezhi, tongzhi;
    private TextView tv_name, tv_school, tv_xueke;
    private Button buton;
    private CircleImageView faceImage;
    private ImageView iv_unLoad;
    private RelativeLayout rl_login2;
    private LinearLayout ll_caozuo;
    private int[] images = {R.drawable.pic_zuoye, R.drawable.pic_shezhi, R.drawable.pic_qingjia,
            R.drawable.pic_qunzuguanli};
    private String state = "";
    private String touxiang = "";
    private LayoutInflater inflater;
    private View parentView;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private Context context;
    private final static String IMAGE_FILE_NAME = "temp_head_image.jpg";
    /**
     * Only startPhotoZoom uses this code, and results under it reach the default branch of
     * onActivityResult.
     */
    private final static int RESULT_REQUEST_CODE = 2;
    private final static int CAMERA_REQUEST_CODE = 1;
    /**
     * Shared by the gallery picker and the camera crop step, so both results take the same branch
     * of onActivityResult.
     */
    private final static int IMAGE_REQUEST_CODE = 0;
    private Bitmap bitmap;
    /**
     * Points at upload/file.jpg once doHandlerPhoto has run, and is passed as EXTRA_OUTPUT so that
     * camera and crop write there; while it is null, onActivityResult skips the image branch.
     */
    private Uri photoUri;
    /**
     * Shared by uploadPhoto and loadTou; each of them replaces its listeners before sending.
     */
    private HttpUtil httpUtil = new HttpUtil();
    private String pic;
    private String picurl = "http://upload.example/api.img.upload.do";
    /**
     * loadTou appends the picture path and userId to this field and rewrites it through
     * UrlUtils.getUrl, so the change stays for later calls.
     */
    private String url = DataUtil.urlBase + "/api.user.updateIcon.do&iconUrl=";
    private String picPath = "";
    private File myPic = null;
    /**
     * Passed to doHandlerPhoto, where only PIC_FROM_LOCALPHOTO (0) is tested and every other value
     * takes the camera branch.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCALPHOTO = 0;
    /**
     * A separate client for the icon update, so its listeners do not replace those of the upload
     * request that triggers it.
     */
    private HttpUtil update = new HttpUtil();
    private String getUrl = DataUtil.urlBase + "/api.user.updateIcon.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        View v = findViewById(android.R.id.content);
        rl_login2 = (RelativeLayout) findViewById(R.id.rl_login2);
        ll_caozuo = (LinearLayout) findViewById(R.id.ll_caozuo);
        faceImage = (CircleImageView) findViewById(R.id.iv_teacherphoto);
        faceImage.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_teachername);
        tv_school = (TextView) findViewById(R.id.tv_schoolname);
        parentView = v;
        // pd holds the parsed login response; its first obj entry is the teacher shown, and photo
        // is a path relative to DataUtil.imgBase.
        if (DataUtil.pd != null) {
            tv_name.setText(DataUtil.pd.getObj().get(0).getTeaname());
            tv_school.setText(DataUtil.pd.getObj().get(0).getStcont());
            // Picasso resizes the photo to 200x200 and centre-crops it, showing empty_photo until
            // it loads.
            Picasso.with(this).load(DataUtil.imgBase + DataUtil.pd.getObj().get(0).getPhoto()).resize(200, 200).centerCrop().placeholder(R.drawable.empty_photo).into(faceImage);
            Log.e("faceImg", DataUtil.imgBase + DataUtil.pd.getObj().get(0).getPhoto());
        }
        // LoginActivity is opened on top without finishing this screen, and panel visibility is
        // set only here in onCreate.
        if (DataUtil.pd == null) {
            startActivity(new Intent(this, LoginActivity.class));
            rl_login2.setVisibility(View.GONE);
            ll_caozuo.setVisibility(View.GONE);
        } else {
            rl_login2.setVisibility(View.VISIBLE);
        }
        initCaozuo();
        // Builds pop and ll_popup, which the avatar case in onClick uses, so it has to run before
        // the avatar can be tapped.
        Init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                // Clearing pd and the saved preferences logs out app-wide; finish only closes this
                // screen.
                DataUtil.pd = null;
                finish();
                Toast.makeText(this, "已退出", Toast.LENGTH_SHORT).show();
                ShareParenceUtil.clearInfo(this);
                break;
            case R.id.cv_zuoye:
                startActivity(new Intent(this, ZuoyeActivity.class));

                break;
            case R.id.cv_qingjia:
                startActivity(new Intent(this, QingjiaActivity.class));
                break;
            case R.id.cv_qunzu:
                startActivity(new Intent(this, BanJiQunZu.class));
                break;
            case R.id.cv_shezhi:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.iv_teacherphoto:
                // Animates the sheet content, then anchors the popup to the bottom of the
                // activity's content view.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_popup_enter));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;

                case R.id.rl_login1:   //登陆
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
            default:
                break;
        }
    }

    public void Init() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_pop_touxiang, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_pop_touxiang_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_pop_touxiang_local);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // The area around ll_popup acts like the cancel button.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture starts before the popup is dismissed; dismiss and clearAnimation
                // reset the sheet for its next showing.
                doHandlerPhoto(PIC_FROM_CAMERA);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    public void initCaozuo() {
        // The notice tile keeps the image and name from its layout and has its own listener; the
        // other four tiles get an image and label here and go through onClick.
        tongzhi = (CaozuoView) findViewById(R.id.cv_tongzhi);
        tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LogActivity.this, TongZhi.class));
            }
        });
        zuoye = (CaozuoView) findViewById(R.id.cv_zuoye);
        zuoye.setImage(R.drawable.pic_zuoye);
        zuoye.setName("学生作业");
        zuoye.setOnClickListener(this);

        qingjia = (CaozuoView) findViewById(R.id.cv_qingjia);
        qingjia.setImage(R.drawable.pic_qingjia);
        qingjia.setName("学生请假");
        qingjia.setOnClickListener(this);

        qunzu = (CaozuoView) findViewById(R.id.cv_qunzu);
        qunzu.setImage(R.drawable.pic_qunzuguanli);
        qunzu.setName("群组管理");
        qunzu.setOnClickListener(this);

        shezhi = (CaozuoView) findViewById(R.id.cv_shezhi);
        shezhi.setImage(R.drawable.pic_shezhi);
        shezhi.setName("设置");
        shezhi.setOnClickListener(this);

        buton = (Button) findViewById(R.id.exit);
        buton.setOnClickListener(this);
    }


    /**
     * 处理提供照片的细节方法
     */
    private void doHandlerPhoto(int type) {
        try {
            // Both sources use the fixed file upload/file.jpg on external storage, so each new
            // pick overwrites the previous one.
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            String filename = "file.jpg";
            File picFile = new File(pictureFileDir, filename);
            // The same path as picFile, kept as a string for the later upload.
            picPath = Environment.getExternalStorageDirectory() + "/upload/" + filename;
            if (!picFile.exists()) {
                // Creating the file up front gives photoUri a real target before the camera or
                // crop writes to it.
                picFile.createNewFile();
            }
            photoUri = Uri.fromFile(picFile);
            myPic = picFile;
            if (type == PIC_FROM_LOCALPHOTO) {
                //取自相册
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            } else {
                //来自相机
                Toast.makeText(this, "photo", Toast.LENGTH_SHORT).show();
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full picture to photoUri; its result returns under
                // CAMERA_REQUEST_CODE and is then cropped.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }
        } catch (Exception e) {
            Log.e("HandlerPicError", "处理图片出现错误");
            Toast.makeText(this, "处理图片出现错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用图片剪辑程序
     */
    public Intent getCropImageIntent() {
        // A GET_CONTENT picker carrying crop extras; its result may come back as a content Uri in
        // data rather than in photoUri, and onActivityResult copies it across.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }

    /**
     * 裁剪拍照得到的图片
     */
    private void cropImageUriByTakePhoto() {
        // Crops the captured file in place, with photoUri as both input and EXTRA_OUTPUT, and
        // reports under IMAGE_REQUEST_CODE so the result follows the gallery path.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 设置公用参数
     */
    private void setIntentParams(Intent intent) {
        // Asks for a square crop of 240x240; with return-data false the result is expected in the
        // EXTRA_OUTPUT file and not in the result extras.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    }

    /**
     * 处理部分头像的提取部分
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: {
                try {
                    // Cancelled results, or a result before photoUri is set, change nothing.
                    if (photoUri != null && resultCode == Activity.RESULT_OK) {
                        // When the picker returns a different Uri, such as a gallery content Uri,
                        // its bytes are copied into myPic so photoUri names the chosen image; when
                        // they match, the crop already wrote there.
                        if (data != null && data.getData() != null && !photoUri.equals(data.getData())) {
                            FileOutputStream out = new FileOutputStream(myPic);
                            out.write(DataUtil.readInputStream(getContentResolver().openInputStream(data.getData())));
                            out.close();
                        }
                        // The whole file is decoded without sampling and shown locally before any
                        // upload.
                        bitmap = decodeUriAsBitmap(photoUri);
                        faceImage.setImageBitmap(bitmap);
                        Log.e("photoUri", "--" + photoUri);
                        // Without a login the new avatar is only shown, not sent.
                        if (DataUtil.isLogin()) {
                            uploadPhoto(new File(picPath));
                        }
                    }

                } catch (Exception e) {
                    // Errors in copying, decoding or starting the upload are only printed.
                    e.printStackTrace();
                }
                break;
            }
            case CAMERA_REQUEST_CODE: {
                try {
                    // A successful capture goes on to cropping, whose result comes back under
                    // IMAGE_REQUEST_CODE.
                    if (resultCode == Activity.RESULT_OK)
                        cropImageUriByTakePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 根据uri图片获得bitmap
     *
     * @param uri uri
     * @return bitmap
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // Returns null on IOException, and decodeStream also yields null for data it cannot
        // decode.
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Posts the file as multipart field "file" to picurl; on status "0" the response is parsed as
     * Pics and handed to update, which stores the returned path.
     */
    public void uploadPhoto(File file) {
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(LogActivity.this, "上传失败，服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                Log.e("result", result);
                // Status "0" means success; any other status shows the server's msg.
                if (GsonUtil.getString(result, "status").equals("0")) {
                    com.ixrofen.aisheng.untils.Pics pics = GsonUtil.getInstance().fromJson(result, com.ixrofen.aisheng
                            .untils.Pics.class);
                    update(pics);
                    Toast.makeText(LogActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(LogActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("file", file);
        httpUtil.sendByPost(picurl, requestParams);
    }


    public void update(com.ixrofen.aisheng.untils.Pics p) {
        // Uses only the first path in piclist and writes it into the cached login data before the
        // server call is made.
        DataUtil.pd.getObj().get(0).setPhoto(p.getPiclist().get(0));
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("iconUrl", p.getPiclist().get(0));
        // The user is identified by the idcode of the first obj entry.
        requestParams.addBodyParameter("userId", DataUtil.pd.getObj().get(0).getIdcode());
        update.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(LogActivity.this, "上传失败，服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        // The success result is ignored; only failure is reported.
        update.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {

            }
        });

        update.sendByPost(getUrl, requestParams);
    }


    /**
     * A crop request that returns the bitmap inline (return-data true) at 320x320 under
     * RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void getImageToView(Intent data) {
        // Reads the inline "data" bitmap of a return-data crop; without extras nothing changes.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            touxiang = drawable.toString();
            faceImage.setImageDrawable(drawable);
        }
    }

    /**
     * Reuses httpUtil, replacing any listeners set by uploadPhoto, then sends a GET to url and, if
     * touxiang is non-null, a file POST to picurl.
     */
    void loadTou() {
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(LogActivity.this, "上传失败，服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    ImageDomain imageDomain = GsonUtil.getInstance().fromJson(result, ImageDomain.class);
                    // The loop leaves pic holding the last path in piclist.
                    for (int i = 0; i < imageDomain.getPiclist().size(); i++) {
                        pic = imageDomain.getPiclist().get(i);
                    }
                    // For example, with pic "a.jpg" and idcode "7" the field gains
                    // "a.jpg&userId=7" after its trailing "iconUrl=".
                    url += pic + "&userId=" + DataUtil.pd.getObj().get(0).getIdcode();
                    url = UrlUtils.getUrl(url);
                    Log.e("URLLLLLLLLLL", url + "");
                    Toast.makeText(LogActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LogActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        httpUtil.sendByGet(url);

    if(touxiang!=
    null)

    {
        // Sent right after the GET on the same client, so both responses report through the
        // listeners set above.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("file", new File(touxiang));
        httpUtil.sendByPost(picurl, requestParams);
        Toast.makeText(LogActivity.this, "图片上传", Toast.LENGTH_SHORT).show();
    }
}
}
