/*
 * Plays one video file. The toolbar takes the FileName extra as its title, and its back arrow
 * finishes the screen. A worker thread asks PytPhoneService for the file's URL by the RowGuid
 * extra and hands it to the UI thread, which sets it on the VideoView and starts playback; if the
 * call fails, the exception message is shown as a toast instead.
 */
package pyt.phone.pytmobileoffice.ui.Application.MingYangZhiKu.ShiPingAnLi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import comm.PytPhoneService;

import pyt.phone.pytmobileoffice.R;

/**
 * Plays one case video. The file's address comes from PytPhoneService by the RowGuid extra that
 * ShiPinDetailActivity passes, together with the FileName shown as the title.
 */
public class ShiPinDetailShowActivity extends Activity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin_detail_show);
        videoView = (VideoView) findViewById(R.id.id_Video_AnLi_Show_VideoView);
        // The controller lets the user pause and seek once playback starts.
        videoView.setMediaController(new MediaController(this));

        final String rowGuid = getIntent().getStringExtra("RowGuid");
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_btnBack);
        toolbar.setTitle(getIntent().getStringExtra("FileName"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //子线程获取视频地址，主线程播放
        new Thread() {
            @Override
            public void run() {
                try {
                    // The service call runs off the main thread, because Android forbids network
                    // access there.
                    final String url = new PytPhoneService().GetVideoFileUrl(rowGuid);
                    // VideoView may only be touched on the UI thread, so the URL is posted back to
                    // it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoView.setVideoURI(Uri.parse(url));
                            videoView.start();
                        }
                    });
                } catch (final Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShiPinDetailShowActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
