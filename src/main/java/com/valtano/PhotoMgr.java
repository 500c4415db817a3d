/*
 * Lets native game code pick a photo from the album or camera, square it and upload it to OSS,
 * reporting a file name and index back through the native choosePhotoCallback. The static entry
 * points hop to the UI thread and call the singleton, which stores the URL, id and index of the
 * request in fields. getPicForAlbum and getPicForCamera take the returned Intent, decode a Bitmap
 * and hand it to handleBitMap. handleBitMap asks the stored URL, on a worker thread, for a bucket
 * and key, and then handleOss compresses and uploads. Every outcome returns on the GL thread
 * through uploadImgSuccess or uploadImgFail; init must run before any call, and initOss before an
 * upload.
 */
package com.valtano;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoMgr {
    /**
     * Request codes given to startActivityForResult, so a result carrying one of them belongs to
     * openAlbum or openCamera respectively.
     */
    public static int OPEN_ALBUM_TAG = 101;
    public static int OPEN_CAMERA_TAG = 102;
    private static PhotoMgr s_instance = null;
    /**
     * Static and set only by init. The static entry points and both result paths use it to reach
     * the UI and GL threads.
     */
    private static Cocos2dxActivity m_act = null;
    private static final String TAG = "uploadFile";
    private static final int TIME_OUT = 10*1000;   //超时时间
    private static final String CHARSET = "utf-8"; //设置编码
    /**
     * State of the latest open call. m_url stays null until one is made, and the getPic methods
     * return early while it is null.
     */
    private String m_url = null;
    private String m_id = null;
    private String m_index = null;
    /**
     * Fixed temp path reused by every request; the album picker writes the cropped image here and
     * getPicForAlbum reads it back.
     */
    private File m_file = null;
    /**
     * Stays null until initOss runs with an activity already set.
     */
    private OSS m_oss = null;

    public static PhotoMgr getInstance() {
        if(s_instance == null) {
            s_instance = new PhotoMgr();
        }

        return s_instance;
    }

    public static void initOssStatic(String stsServer, String ak, String sk)
    {
        // Passes its first argument on as the OSS endpoint.
        PhotoMgr.getInstance().initOss(stsServer, ak, sk);
    }

    public void initOss(String endPoint, String ak, String sk)
    {
        // Without an activity there is no context, so the call is skipped and m_oss is left
        // unchanged; call init first.
        if(m_act != null) {
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ak, sk);
            m_oss = new OSSClient(m_act.getApplicationContext(), endPoint, credentialProvider);
        }
    }

    public void init(Cocos2dxActivity act)
    {
        m_act = act;
        m_file = new File(Environment.getExternalStorageDirectory(), "crazytemp.jpg");
    }

    public static void openAlbumStatic(final String url, final String id, final String index)
    {
        // m_act is dereferenced here, so init must already have run; the picker is started on the
        // UI thread.
        m_act.runOnUiThread(new Runnable() {
            public void run() {
                PhotoMgr.getInstance().openAlbum(url, id, index);
            }
        });
    }

    public void openAlbum(String url, String id, String index)
    {
        if(m_act == null){
            Log.e("crazy","crazy openAlbum no act");
            uploadImgFail(-1, "noact");
            return;
        }

        // Removes any earlier output, so an old image is not read back when the picker writes
        // nothing; a missing file then ends as code -3.
        if (m_file.exists() && m_file.isFile()) {
            if(m_file.delete()) {
                System.out.println("删除单个文件成功！");
            }
        }
        m_url = url;
        m_id = id;
        m_index = index;
        // Asks the picker to crop a 1:1 square of 150x150 and write it to m_file, with return-data
        // false, so the result is read from the file rather than from the Intent.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("output", Uri.fromFile(m_file));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        m_act.startActivityForResult(intent, OPEN_ALBUM_TAG);
    }

    public static void openCameraStatic(final String url, final String id, final String index)
    {
        m_act.runOnUiThread(new Runnable() {
            public void run() {
                PhotoMgr.getInstance().openCamera(url, id, index);
            }
        });
    }

    public void openCamera(String url, String id, String index)
    {
        if(m_act == null){
            Log.e("crazy","crazy openCamera no act");
            uploadImgFail(-1, "no act");
            return;
        }

        if (m_file.exists() && m_file.isFile()) {
            if(m_file.delete()) {
                System.out.println("删除单个文件成功！");
            }
        }

        m_url = url;
        m_id = id;
        m_index = index;
        // Capture requires mounted external storage; otherwise a toast is shown and the request
        // ends with code -2.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // No output extra is set, so the camera returns either a data URI or a thumbnail in
            // the extras, both handled by getPicForCamera.
            m_act.startActivityForResult(getImageByCamera, OPEN_CAMERA_TAG);
        } else {
            Toast.makeText(m_act.getApplicationContext(),"Please Set SD card", Toast.LENGTH_LONG).show();
            uploadImgFail(-2, "no sd card");
        }
    }

    public void getPicForAlbum(Intent data)
    {
        // Returns without any callback when no request is pending or init never ran.
        if(m_act == null || m_url == null){
            return;
        }

        // A null Intent, for example after the picker is cancelled, ends the request with code -3.
        if (data == null) {
            System.out.println("crazy getPicForAlbum data is null");
            uploadImgFail(-3, "data is null");
            return;
        }
        try {
            // Reads the cropped file named in the picker intent, not the returned Intent's data.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(m_act.getContentResolver(), Uri.fromFile(m_file));
            handleBitMap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadImgFail(-3, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            uploadImgFail(-3, e.getMessage());
        }
    }

    public void getPicForCamera(Intent data)
    {
        if(m_act == null || m_url == null){
            return;
        }

        if (data == null) {
            System.out.println("crazy getPicForCamera data is null");
            uploadImgFail(-3, "data is null");
            return;
        }

        // 没有Uri时从extras里取缩略图
        Uri _uri = data.getData();
        if(_uri == null) {
            System.out.println("crazy getPicForCamera uri is null");
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap _photo = (Bitmap) bundle.get("data");
                handleBitMap(_photo);
            } else {
                uploadImgFail(-3, "no bundle and no uri");
            }
        } else {
            System.out.println("crazy getPicForCamera uri is not null");
            try {
                // Loads the full image behind the URI through the content resolver; a read failure
                // maps to code -3.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(m_act.getContentResolver(), _uri);
                handleBitMap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                uploadImgFail(-3, e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                uploadImgFail(-3, e.getMessage());
            }
        }
    }

    public void handleBitMap(Bitmap pic)
    {
        // 創建縮放後的圖片
        float _width = (float) pic.getWidth();
        float _height = (float) pic.getHeight();
        float _widthScale = 1.0f;
        float _heightScale = 1.0f;
        // Shrinks the longer side to match the shorter, giving a square without cropping. A
        // 300x150 image gets widthScale 0.5 and becomes 150x150, and a 100x200 image gets
        // heightScale 0.5 and becomes 100x100. A square image falls into the else branch with
        // scale 1 and stays as it is.
        if(_width > _height) {
            // 寬圖
            _widthScale = _height / _width;
        } else {
            // 長圖
            _heightScale = _width / _height;
        }
        //取得想要縮放的matrix參數
        Matrix _matrix = new Matrix();
        _matrix.postScale(_widthScale, _heightScale);

        // 產生reSize後的Bitmap物件
        final Bitmap _finalPic = Bitmap.createBitmap(pic, 0, 0, (int)_width, (int)_height, _matrix, true);
        // The blocking HTTP call runs on a new thread, and results are handed back to the GL
        // thread later.
        new Thread() {
            public void run() {
                // The reply must be a JSON object with string fields alyAvatar and fileName, which
                // become the OSS bucket and object key.
                HttpPost httpRequest = new HttpPost(m_url);
                try
                {
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
                    // Any status other than 200 ends the request with code -4 and the status line
                    // as message.
                    if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        String strResult = EntityUtils.toString(httpResponse.getEntity());
                        System.out.println("crazy handleBitmap success:" + strResult);

                        // 创建一个JSON解析对象
                        JSONTokener jsonParser = new JSONTokener(strResult);
                        JSONObject _jsonObj = (JSONObject) jsonParser.nextValue();
                        // getString throws JSONException when a key is missing, which is reported
                        // as code -5.
                        String _alyAvatar = _jsonObj.getString("alyAvatar");
                        String _fileName = _jsonObj.getString("fileName");
                        // handleOss is called on this worker thread; the upload it starts is
                        // itself asynchronous.
                        handleOss(_finalPic, _alyAvatar, _fileName);
                    }
                    else
                    {
                        System.out.println("crazy handleBitmapError Response" + httpResponse.getStatusLine().toString());
                        uploadImgFail(-4, httpResponse.getStatusLine().toString());
                    }
                }
                catch (ClientProtocolException e)
                {
                    e.printStackTrace();
                    uploadImgFail(-4, e.getMessage());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    uploadImgFail(-4, e.getMessage());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    uploadImgFail(-5, "json wrong");
                }
            }
        }.start();
    }

    public void handleOss(Bitmap pic, String alyAvatar, String fileName) {
        System.out.println("crazy handleOss avatar:" + alyAvatar);
        System.out.println("crazy handleOss fileName:" + fileName);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 预压缩  不裁切 直接以100%压缩一次
        pic.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Size in whole kilobytes from integer division, e.g. 61,440 bytes gives 60.
        int picSize = baos.toByteArray().length/1024;
        System.out.println("crazy 图片大小 = " + picSize + " KB");
        // Above 30 KB the quality drops by 3000/picSize, so 60 KB gives 100 - 50 = 50 and 150 KB
        // gives 80. At 30 KB or below, the first encoding is kept.
        if(picSize > 30) {
            System.out.println("crazy 压缩系数 = " + options);
            baos.reset();//重置baos即清空baos
            options -= 3000 / picSize;
            pic.compress(Bitmap.CompressFormat.PNG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            System.out.println("crazy 压缩后大小 = " + String.valueOf(baos.toByteArray().length / 1024) + " KB 压缩比例：" + options);
        }

        byte[] _bytes = baos.toByteArray();
        // The bytes are held in memory; alyAvatar is used as the bucket name and fileName as the
        // object key.
        PutObjectRequest put = new PutObjectRequest(alyAvatar, fileName, _bytes);
// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("crazy PutObject", "crazy currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Copied into a final local so the anonymous callback can read it.
        final String _fileName = fileName;

        // Returns at once; onSuccess or onFailure runs later, and each hands off to the GL thread.
        m_oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("crazy PutObject", "crazy UploadSuccess");
                Log.d("crazy ETag", result.getETag());
                Log.d("crazy RequestId", result.getRequestId());
                uploadImgSuccess(_fileName);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The two exceptions are checked separately, so if both are set uploadImgFail runs
                // twice with code -6.
                if(clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    System.out.println("crazy oss onFailure client exce:" + clientExcepion.getMessage());
                    uploadImgFail(-6, clientExcepion.getMessage());
                }
                if(serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    System.out.println("crazy oss onFailure serviceException:" + serviceException.getMessage());
                    uploadImgFail(-6, serviceException.getMessage());
                }
            }
        });
    }

    public void uploadImgSuccess(String fileName) {
        System.out.println("crazy uploadImgSuccess fileName:" + fileName);
        System.out.println("crazy uploadImgSuccess m_index:" + m_index);
        final String _fileName = fileName;
        // m_index must hold a decimal integer string for Integer.valueOf to parse inside the
        // GL-thread Runnable.
        m_act.runOnGLThread(new Runnable() {
            public void run() {
                choosePhotoCallback(_fileName, Integer.valueOf(m_index));
            }
        });
    }

    public void uploadImgFail(int code, String error) {
        System.out.println("crazy uploadImgFail code:" + code);
        System.out.println("crazy uploadImgFail error:" + error);
        // Every failure reports an empty file name and index 0 to native code; the code and
        // message are only printed.
        m_act.runOnGLThread(new Runnable() {
            public void run() {
                choosePhotoCallback("", 0);
            }
        });
    }

    public static native void choosePhotoCallback(String fileName, int index);
}
