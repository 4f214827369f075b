/*
 * Downloads a new build of the app, checks that it is signed like the installed app, and hands it
 * to the system installer. showUpdateDialog offers the update. Accepting it shows a progress
 * dialog and starts a background thread that runs downloadAPKFile. On success the main-looper
 * handler launches InstallAPK; otherwise a failure toast is posted. mDownloadedFile is shared
 * state: downloadAPKFile sets it, and InstallAPK and the ALREADY_NEW branch read it, so
 * installation must follow a successful download.
 */
package comm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import pyt.phone.pytmobileoffice.R;

public class PytUpdateApk {
    private static final int ALREADY_NEW = 1;
    private static final int SHOWUPDATE = 2;
    private static final int INSTALLUPDATE = 3;
    Context mContext;
    private File mDownloadedFile = null;
    private final String savePath;

    public PytUpdateApk(Context context) {
        mContext = context;
        // Downloads go under the app's own external files directory, which needs no storage
        // permission.
        savePath = mContext.getExternalFilesDir(null)+ "/Download";
    }

    public void showUpdateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(R.drawable.mylogo32);
            builder.setTitle("发现新版本");
            builder.setMessage("发现升级，请点击“立即更新”按钮进行更新。");
            // Not cancelable, so the dialog closes only through its single update button.
            builder.setCancelable(false);
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final ProgressDialog pd = new ProgressDialog(mContext);
                    try {
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.setCancelable(false);
                        pd.setMessage("正在下载...");

                        pd.show();
                        // The download runs on a worker thread because network I/O is refused on
                        // the main thread. Results come back through handler, which is bound to
                        // the main looper.
                        new Thread() {
                            @Override
                            public void run() {
                                boolean result = downloadAPKFile(pd);
                                pd.dismiss(); //结束掉进度条对话框
                                if (result) {
                                    Message message = new Message();
                                    message.what = INSTALLUPDATE;
                                    handler.sendMessage(message);
                                } else {
                                    //在主线程显示提示
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, "下载失败，请检查你的网络", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog adb = builder.create();
            adb.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so each case, including showing dialogs and starting the
     * installer, runs on the UI thread whichever thread sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ALREADY_NEW://已经是最新版本
                    // Removes a leftover downloaded package. If the immediate delete fails,
                    // deleteOnExit schedules it for when the process ends.
                    if (null != mDownloadedFile && mDownloadedFile.exists()) {
                        boolean toDeleteResult = mDownloadedFile.delete();
                        if (!toDeleteResult) {
                            mDownloadedFile.deleteOnExit();
                        }
                    }
                    break;
                case SHOWUPDATE://显示更新对话框
                    showUpdateDialog();
                    break;
                case INSTALLUPDATE:
                    InstallAPK();
                    break;
            }
        }
    };

    /**
     * Returns true only when the whole file was written and its signatures match the installed
     * app. A bad URL, any I/O error or a signature mismatch gives false, and a mismatching file is
     * deleted.
     */
    private boolean downloadAPKFile(ProgressDialog progressDialog) {
        try {
            URL url = new URL("http://www.app-update.example:8066/ReportHelper/MYOA.apk");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);//设置超时时间
            // Progress is counted in units of 1000 bytes: a 5,234,567-byte file gives a maximum of
            // 5234, and 3000 bytes read give progress 3. An unknown length comes back as -1, which
            // integer division turns into a maximum of 0.
            int max = conn.getContentLength();
            progressDialog.setMax(max / 1000);
            InputStream is = conn.getInputStream();
            //是否存在下载路径 不存在则创建
            File file = new File(savePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level, so the parent directory must already
                // exist.
                file.mkdir();
            }
            //创建
            mDownloadedFile = new File(savePath, "/MYOA.apk");
            FileOutputStream fos = new FileOutputStream(mDownloadedFile);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {//读取
                fos.write(buffer, 0, len);//写出
                total += len;//叠加
                progressDialog.setProgress(total / 1000); //循环一次更新一次
            }
            fos.close();
            bis.close();
            is.close();
            if (!isSignedLikeInstalledApp(mDownloadedFile)) {
                mDownloadedFile.delete();
                return false;
            }
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Reads the signatures stored in the package file and compares them with the installed app's.
     * An unparseable or unsigned file, or a missing installed package, gives false. Arrays.equals
     * compares the two arrays element by element, in order.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //安装app
    private void InstallAPK() {
        // Requires mDownloadedFile to be set by a successful download. NEW_TASK lets the installer
        // start from a Context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本在7.0以上，安装需要用授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FileProvider", mDownloadedFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(mDownloadedFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * 获取本地版本号
     */
    public static int getLocalVersion(Context context) {
        // Falls back to 0 when the package cannot be found.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.e("TAG", "本软件的版本。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取本地版本名称
     */
    public static String getLocalVersionName(Context context) {
        // Falls back to an empty string when the package cannot be found.
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.e("TAG", "本软件的版本。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
