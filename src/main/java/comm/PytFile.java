/*
 * Downloads a file that the server names by guid into the File given at construction, then builds
 * an Intent that lets another app view that file. downFile asks PytPhoneService for the file's
 * URL, copies the HTTP body into the file and returns success as a boolean; any exception becomes
 * false. openFile only works out a MIME type from the file name and makes a content URI, so
 * downFile must run first if the viewer needs the bytes.
 */
package comm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 下载服务端文件到本地file，并生成打开该文件的Intent
 */
public class PytFile {
    private final Context context;
    private final File file;
    private final String packageName;

    public PytFile(Context context, File file, String packageName) {
        this.context = context;
        this.file = file;
        this.packageName = packageName;
    }

    //按文件guid取得下载地址并下载，成功返回true
    public boolean downFile(String guid) {
        try {
            String path = new PytPhoneService().GetVideoFileUrl(guid);
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            // A non-200 reply returns here, before the output stream opens, so an existing local
            // file is left as it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Opening FileOutputStream empties the file first; a read error midway leaves a
            // partial file and goes to the catch, which returns false.
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //按扩展名确定类型，通过FileProvider授权查看
    public Intent openFile() {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(context, packageName + ".FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
