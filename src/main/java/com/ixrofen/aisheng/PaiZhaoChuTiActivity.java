/*
 * The picture reaches the server in two steps. onActivityResult copies the camera or gallery image
 * into chuti.jpg in the cache directory, shows it, and uploadPhoto posts that file to picurl. The
 * first path in the upload reply is kept in picList. publish sends nothing until picList, a
 * trimmed title and banji are all non-empty, then posts them with the user id and kemu. Upload and
 * publish use separate HttpUtil objects, each with its own listeners.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.Pics;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍照出题: photograph or pick the homework, upload it, choose the classes with Selectbanji (extra
 * kemu, the subject idcode) and publish it to them.
 */
public class PaiZhaoChuTiActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes for onActivityResult. Any code other than BANJI_REQUEST_CODE goes down the
     * image path.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int BANJI_REQUEST_CODE = 2;
    private ImageView iv_photo;
    private EditText et_title;
    private TextView tv_banji;
    private String kemu;
    /**
     * Class codes from Selectbanji's list extra; empty until a choice is returned.
     */
    private String banji = "";
    /**
     * Set only by a successful upload. publish takes an empty value to mean no picture has been
     * uploaded yet.
     */
    private String picList = "";
    /**
     * MediaStore entry created before the camera starts. The camera writes into it, and
     * onActivityResult reads it for the camera request instead of data.getData().
     */
    private Uri photoUri;
    /**
     * One fixed cache file that each new picture overwrites, so only the latest image is uploaded.
     */
    private File picFile;
    private String picurl = "http://img.example/api.img.upload.do";
    private String url = DataUtil.urlBase + "/api.homework.addHomeWork.do";
    private HttpUtil upload = new HttpUtil();
    private HttpUtil fabu = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_zhao_chu_ti);
        kemu = getIntent().getStringExtra("kemu");
        picFile = new File(getCacheDir(), "chuti.jpg");
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_banji = (TextView) findViewById(R.id.tv_banji);
        tv_banji.setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_local).setOnClickListener(this);
        findViewById(R.id.btn_fabu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // Inserts an empty row into external images to obtain a content Uri for the camera
                // to fill.
                photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(camera, CAMERA_REQUEST_CODE);
                break;
            case R.id.btn_local:
                Intent local = new Intent(Intent.ACTION_GET_CONTENT, null);
                local.setType("image/*");
                startActivityForResult(local, IMAGE_REQUEST_CODE);
                break;
            case R.id.tv_banji:
                Intent banjiIntent = new Intent(this, Selectbanji.class);
                banjiIntent.putExtra("kemu", kemu);
                startActivityForResult(banjiIntent, BANJI_REQUEST_CODE);
                break;
            case R.id.btn_fabu:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selectbanji signals a choice with its RESULT constant plus one, not RESULT_OK. Any other
        // result code leaves banji and the label unchanged.
        if (requestCode == BANJI_REQUEST_CODE && resultCode == Selectbanji.RESULT + 1) {
            banji = data.getStringExtra("list");
            tv_banji.setText(data.getStringExtra("banming"));
        } else if (requestCode != BANJI_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Uri uri = requestCode == CAMERA_REQUEST_CODE ? photoUri : data.getData();
                FileOutputStream out = new FileOutputStream(picFile);
                // Reads the whole stream into memory with DataUtil.readInputStream and writes it
                // to picFile, so the upload sends a local file rather than the content Uri.
                out.write(DataUtil.readInputStream(getContentResolver().openInputStream(uri)));
                out.close();
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(picFile.getPath()));
                uploadPhoto();
            } catch (Exception e) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadPhoto() {
        upload.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(PaiZhaoChuTiActivity.this, "上传失败，服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        upload.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    // Only the first path of piclist is kept; a later successful upload replaces
                    // it.
                    picList = GsonUtil.getInstance().fromJson(result, Pics.class).getPiclist().get(0);
                    Toast.makeText(PaiZhaoChuTiActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaiZhaoChuTiActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("file", picFile);
        upload.sendByPost(picurl, requestParams);
    }

    private void publish() {
        String title = et_title.getText().toString().trim();
        // The checks run in this order, so only the first missing item is reported.
        if (picList.length() == 0) {
            Toast.makeText(this, "请先拍照上传题目", Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() == 0) {
            Toast.makeText(this, "请输入作业标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (banji.length() == 0) {
            Toast.makeText(this, "请选择班级", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        // userId is read from the first entry of DataUtil.pd when publish runs.
        params.addBodyParameter("userId", DataUtil.pd.getObj().get(0).getIdcode());
        params.addBodyParameter("courseId", kemu);
        params.addBodyParameter("classIds", banji);
        params.addBodyParameter("name", title);
        params.addBodyParameter("picList", picList);
        fabu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(PaiZhaoChuTiActivity.this, "发布失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        fabu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    Toast.makeText(PaiZhaoChuTiActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PaiZhaoChuTiActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        fabu.sendByPost(url, params);
    }
}
