/*
 * A fragment that shows the signed-in user's profile header (name, school, avatar) and a set of
 * action tiles, routes taps to other screens, and lets the user replace the avatar. Login state
 * comes from the shared static DataUtil.pd: null means signed out, which hides the profile block
 * and tiles. Tapping the avatar opens a bottom popup whose camera or gallery buttons call
 * doHandlerPhoto, which prepares one file and photoUri. onActivityResult then crops a camera shot,
 * decodes the result into faceImage and calls uploadPhoto, whose success path calls update to
 * store and report the new picture address. onCreateView must run initCaozuo and Init before any
 * click, and onResume re-syncs the header after other screens change the login state.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.floor.CaozuoView;
import com.ixrofen.aisheng.untils.CircleImageView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.Pics;
import com.ixrofen.aisheng.untils.ShareParenceUtil;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 普通用户的“我的”界面
 */

public class Teacher extends Fragment implements View.OnClickListener{
    /**
     * Holds the most recently decoded avatar picture, set in onActivityResult from the file behind
     * photoUri.
     */
    private Bitmap bitmap;
    /**
     * Request codes tag results in onActivityResult. IMAGE_REQUEST_CODE is used both by the
     * gallery pick with crop and by the crop that follows a camera shot, so one branch handles
     * both.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private CaozuoView tongzhi,zuoye,qingjia,qunzu,yinan,shezhi;
    private RelativeLayout rl_login1,rl_login2;
    private TextView tv_name,tv_school,tv_xueke;
    // 弹出窗体
    private PopupWindow pop;
    private LinearLayout ll_popup,ll_caozuo;
    /**
     * The Fragment's onCreateView parameter shadows this field, so inflation uses the parameter.
     */
    private static final int index=0;
    private LayoutInflater inflater;
    private View parentView;
    private CircleImageView faceImage;
    private ImageView iv_to;
    private Button buton;
    /**
     * Shared client for the picture upload; each uploadPhoto call sets its listeners again before
     * sending.
     */
    private HttpUtil httpUtil=new HttpUtil();
    private Context context;
    private int[] images = new int[] { R.drawable.pic_zuoye,
            R.drawable.pic_shezhi,
            R.drawable.pic_qingjia,
            R.drawable.pic_qunzuguanli };
    private ImageView iv_unLoad;
    private String state = "";
    private String touxiang = "";
    //提交网络图片
    private String pic,picurl="http://img.example/api.img.upload.do";
    private String url= DataUtil.urlBase + "/api.user.updateIcon.do&iconUrl=";
    /**
     * Read in onResume: when it is 1 and a user is signed in, the avatar is fetched again from the
     * server address. Nothing in this class assigns it.
     */
    public static int reloadAvatar = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as the Picasso context for onCreateView and onResume.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_teacher, null);
        // Kept as the anchor view that the avatar popup is shown against.
        parentView=view;
        rl_login1=(RelativeLayout)view.findViewById(R.id.rl_login1);
        rl_login1.setOnClickListener(this);
        rl_login2=(RelativeLayout)view.findViewById(R.id.rl_login2);
        ll_caozuo=(LinearLayout)view.findViewById(R.id.ll_caozuo);
        faceImage = (CircleImageView) view.findViewById(R.id.iv_teacherphoto);
        faceImage.setOnClickListener(this);
        tv_name=(TextView)view.findViewById(R.id.tv_teachername);
        tv_school=(TextView)view.findViewById(R.id.tv_schoolname);
        iv_to=(ImageView)view.findViewById(R.id.iv_to);
        iv_to.setOnClickListener(this);

        // Signed out: LoginActivity is started at once, and only rl_login1 stays visible as a tap
        // target to sign in again.
        if(DataUtil.pd==null){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            rl_login2.setVisibility(View.GONE);
            ll_caozuo.setVisibility(View.GONE);
        }else{
            rl_login1.setVisibility(View.GONE);
            rl_login2.setVisibility(View.VISIBLE);
        }
        // get(0) requires pd's obj list to have at least one entry; that first entry supplies
        // every profile field on this screen.
        if(DataUtil.pd!=null) {
            tv_name.setText(DataUtil.pd.getObj().get(0).getTeaname());
            tv_school.setText(DataUtil.pd.getObj().get(0).getStcont());
            // The avatar address is imgBase plus the stored photo path, shown as a 200×200 centre
            // crop with a placeholder until it loads.
            Picasso.with(context)
                    .load(DataUtil.imgBase +
                            DataUtil.pd.getObj().get(0).getPhoto())
                    .resize(200,200)
                    .centerCrop()
                    .placeholder(R.drawable.empty_photo)
                    .into(faceImage);
        }
        // Both must run before any click: the tiles get their listeners here, and Init creates pop
        // and ll_popup, which the avatar click uses.
        initCaozuo(view);
        Init();
        return view;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_teacherphoto:
                // The enter animation runs on the popup's inner layout, and the window is then
                // pinned to the bottom of parentView.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.abc_popup_enter));
                //显示窗口
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.iv_to:
                // The profile detail screen reads pd directly, so signed-out users are sent to
                // LogActivity instead.
                if(DataUtil.pd!=null){
                    startActivity(new Intent(getActivity(),TeacherInfoActivity.class));
                }else {
                    startActivity(new Intent(getActivity(),LogActivity.class));
                }
                break;
            case R.id.cv_zuoye:
                startActivity(new Intent(getActivity(),ZuoyeActivity.class));
                break;
            case R.id.cv_qingjia:
                startActivity(new Intent(getActivity(),QingjiaActivity.class));
                break;
            case R.id.cv_qunzu:
                startActivity(new Intent(getActivity(),BanJiQunZu.class));
                break;
            case R.id.cv_shezhi:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
            // Sign-out clears the in-memory user and the stored preferences, opens MainActivity
            // and finishes the current host activity, so that activity is closed rather than left
            // behind the new one.
            case R.id.exit:
                DataUtil.pd=null;
                startActivity(new Intent(getActivity(),MainActivity.class));
                Toast.makeText(getActivity(),"已退出",Toast.LENGTH_SHORT).show();
                ShareParenceUtil.clearInfo(getActivity());
                getActivity().finish();
                break;
            case R.id.rl_login1:
                startActivity(new Intent(getActivity(),LoginActivity.class));
                break;
            case R.id.cv_yinan:
                startActivity(new Intent(getActivity(),Yinan.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the avatar popup once per view creation: full width, content height. A background
     * drawable, together with focusable and outside-touchable, lets touches outside the window
     * dismiss it.
     */
    public void Init() {
        pop = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_pop_touxiang, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_pop_touxiang_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_pop_touxiang_local);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // Each handler dismisses the window and clears the enter animation on ll_popup, so the
        // next showing starts it fresh.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The camera and gallery buttons differ only in the PIC_FROM_* value they pass to
        // doHandlerPhoto.
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doHandlerPhoto(PIC_FROM_CAMERA);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //从相册里选存
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }
    /**
     * The notice tile has its own listener opening TongZhi. Every other tile and the sign-out
     * button go through onClick, which switches on the view id.
     */
    public void initCaozuo(View view){
        tongzhi=(CaozuoView) view.findViewById(R.id.cv_tongzhi);
        tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TongZhi.class));
            }
        });
        zuoye=(CaozuoView) view.findViewById(R.id.cv_zuoye);
        zuoye.setImage(R.drawable.pic_zuoye);
        zuoye.setName("学生作业");
        zuoye.setOnClickListener(this);

        qingjia=(CaozuoView) view.findViewById(R.id.cv_qingjia);
        qingjia.setImage(R.drawable.pic_qingjia);
        qingjia.setName("学生请假");
        qingjia.setOnClickListener(this);

        qunzu=(CaozuoView) view.findViewById(R.id.cv_qunzu);
        qunzu.setImage(R.drawable.pic_qunzuguanli);
        qunzu.setName("群组管理");
        qunzu.setOnClickListener(this);

        yinan=(CaozuoView) view.findViewById(R.id.cv_yinan);
        yinan.setImage(R.drawable.pic_yinan);
        yinan.setName("疑难反馈");
        yinan.setOnClickListener(this);

        shezhi=(CaozuoView) view.findViewById(R.id.cv_shezhi);
        shezhi.setImage(R.drawable.pic_shezhi);
        shezhi.setName("设置");
        shezhi.setOnClickListener(this);

        //退出登录按钮
        buton=(Button)view.findViewById(R.id.exit);
        buton.setOnClickListener(this);

    }

    // 请求相机
    private final int PIC_FROM_CAMERA = 1;
    // 用来标识请求相册
    private final int PIC_FROM_LOCALPHOTO = 0;
    /**
     * photoUri, myPic and picPath all name the same upload/file.jpg, set together in
     * doHandlerPhoto and read later in onActivityResult and uploadPhoto.
     */
    private Uri photoUri;
    private File myPic = null;
    private String picPath = "";
    /**
     * Both paths target the fixed file upload/file.jpg on external storage, so each new pick
     * overwrites the last one. Any failure, such as storage being unavailable, is logged and shown
     * in a toast, and no picker is started.
     */
    private void doHandlerPhoto(int type) {
        try {
            // 保存的照片路径
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            String filename = "file.jpg";
            File picFile = new File(pictureFileDir, filename);

            // Built as a string equal to picFile's path; uploadPhoto later reads the file through
            // this path.
            picPath = Environment.getExternalStorageDirectory()+"/upload/"+filename;
            // The file is created up front so the camera or crop activity has an existing target
            // behind photoUri to write into.
            if (!picFile.exists()) {
                picFile.createNewFile();
            }
            photoUri = Uri.fromFile(picFile);
            myPic = picFile;

            // Gallery: the crop extras ask the picker to write a square crop into photoUri, and
            // the result arrives as IMAGE_REQUEST_CODE. Camera: the full shot is written to
            // photoUri, and the result arrives as CAMERA_REQUEST_CODE.
            if (type == PIC_FROM_LOCALPHOTO) {

                    Intent intent = getCropImageIntent();
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);


            } else {
                // 拍照
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            }
        } catch (Exception e) {

            Log.e("HandlerPicError", "处理图片出现错误");
            Toast.makeText(getActivity(),"处理图片出现错误",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks for any image with the shared crop extras; it must be built after doHandlerPhoto has
     * set photoUri, because setIntentParams copies that value as the output.
     */
    public Intent getCropImageIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
                null);
            intent.setType("image/*");
            setIntentParams(intent);
        return intent;
    }
    /**
     * 通过拍照获取图片之后进行裁剪
     */
    private void cropImageUriByTakePhoto() {
        // The crop reads and writes the same photoUri: its input comes from setDataAndType and its
        // output from setIntentParams, so the cropped square replaces the camera shot in place.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        setIntentParams(intent);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
    /**
     * Requests a 1:1 crop scaled to 240×240 and saved as JPEG into photoUri. With return-data
     * false the bitmap is not packed into the result intent, so onActivityResult reads it back
     * from the file.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", photoUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取图片后进行裁剪和处理

        switch (requestCode) {

            case IMAGE_REQUEST_CODE:
                try {
                    // Only Activity.RESULT_OK goes on, so a cancelled pick or crop leaves the
                    // avatar unchanged. The bitmap is read from photoUri, not from data, because
                    // return-data was false; a picker that answers with the picture's address
                    // instead of writing photoUri has it copied there first.
                    if (photoUri != null && resultCode==Activity.RESULT_OK) {
                        if (data != null && data.getData() != null && !photoUri.equals(data.getData())) {
                            FileOutputStream out = new FileOutputStream(myPic);
                            out.write(DataUtil.readInputStream(getActivity().getContentResolver().openInputStream(data.getData())));
                            out.close();
                        }
                        bitmap = decodeUriAsBitmap(photoUri);
                        faceImage.setImageBitmap(bitmap);
                        Log.e("photoUri", "--"+photoUri);

                        // Only a signed-in user's picture is uploaded; otherwise only the
                        // on-screen avatar changes.
                        if (DataUtil.isLogin())
                         uploadPhoto(new File(picPath));

                    }
                    break;


                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            case CAMERA_REQUEST_CODE:
                try {
                    // A taken shot goes on to cropping; a cancelled camera leaves the avatar
                    // unchanged. The crop's outcome arrives later as IMAGE_REQUEST_CODE.
                    if (resultCode==Activity.RESULT_OK)
                        cropImageUriByTakePhoto();
                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    //解析出文件格式uri
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
    /**
     * Sends the file as the multipart field "file" to picurl. The reply's status decides what
     * follows.
     */
    public void uploadPhoto(File file){
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(getActivity(),"上传失败，服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                Log.e("result", result);
                // Status "0" is success: the reply is parsed as Pics, and update stores its first
                // address before the toast; any other status shows the server's msg.
                if(GsonUtil.getString(result,"status").equals("0")){
                    Pics pics=GsonUtil.getInstance().fromJson(result,Pics.class);
                    update(pics);
                    Toast.makeText(getActivity(),"上传成功！",Toast.LENGTH_SHORT).show();
                    // update has already written the new address into pd, so this new Teacher,
                    // added over the current one and pushed on the back stack, loads the new
                    // avatar in its onCreateView.
                    Teacher t = new Teacher();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.realtabcontent, t);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }else {
                    Toast.makeText(getActivity(),GsonUtil.getString(result,"msg"),Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("file", file);
        httpUtil.sendByPost(picurl,requestParams);
    }

    /**
     * A second client, so setting its listeners does not replace the ones on httpUtil.
     */
    private HttpUtil update=new HttpUtil();
    private String getUrl=DataUtil.urlBase+"/api.user.updateIcon.do";
    /**
     * Writes the first returned address into pd immediately, before the server answers, then posts
     * it with the user's id. pd must be non-null and piclist non-empty; a success reply is ignored
     * and a failure only shows a toast.
     */
    public void update(Pics pics){
        DataUtil.pd.getObj().get(0).setPhoto(pics.getPiclist().get(0));
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("iconUrl", pics.getPiclist().get(0));
        requestParams.addBodyParameter("userId", DataUtil.pd.getObj().get(0).getIdcode());
        update.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(getActivity(),"上传失败，服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        update.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
            }
        });
        update.sendByPost(getUrl,requestParams);
    }
    /*剪切图片*/
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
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
    @Override
    public void onResume() {
        super.onResume();
        // The avatar is fetched again only when the flag is 1 and a user is signed in.
        if (reloadAvatar == 1 && DataUtil.pd != null){
            Picasso.with(context)
                    .load(DataUtil.imgBase +
                            DataUtil.pd.getObj().get(0).getPhoto())
                    .resize(200,200)
                    .centerCrop()
                    .placeholder(R.drawable.empty_photo)
                    .into(faceImage);
        }
        // Runs on every resume because the user may have signed in or out in another screen.
        // Unlike onCreateView, this branch also makes the tiles visible again.
        if(DataUtil.pd==null){
            rl_login1.setVisibility(View.VISIBLE);
            rl_login2.setVisibility(View.GONE);
            ll_caozuo.setVisibility(View.GONE);
        }else{
            tv_name.setText(DataUtil.pd.getObj().get(0).getTeaname());
            tv_school.setText(DataUtil.pd.getObj().get(0).getStcont());
            rl_login1.setVisibility(View.GONE);
            rl_login2.setVisibility(View.VISIBLE);
            ll_caozuo.setVisibility(View.VISIBLE);
        }
    }
}
