/*
 * Full-screen progress dialog for a download that cannot be cancelled by back key or outside tap.
 * It shows the percentage, the total size in MB and an average speed in KB/s. It keeps the start
 * time and the total size between calls.
 */
package com.torreno.super4s.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torreno.super4s.R;

public class DownloadProgressDialog extends Dialog {
    public int state = 1;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView lengthText;
    private TextView speedText;
    Context context;
    private long startTime;
    private float totalSizeKb;
    public int count = 0;

    /**
     * 进度条对话框
     *
     * @param context Context
     */
    public DownloadProgressDialog(Context context) {
        super(context, R.style.wait_dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Views are only looked up here, so setProgress and setTotalSize need the dialog to have been
     * shown first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dowload_layout);
        progressBar = findViewById(R.id.dowloadPregress);
        progressText = findViewById(R.id.dowloadText);
        lengthText = findViewById(R.id.dowloadLength);
        speedText = findViewById(R.id.dowloadSpead);

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        setCancelable(false);

    }

    /**
     * The first call records the start time, so the speed is averaged from the first progress
     * update rather than from the request.
     */
    public void setProgress(int progress) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long totalTime = System.currentTimeMillis() - startTime;
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
        // Speed is shown only after more than a second. The divisor is whole seconds, so it is at
        // least 1: with 2048 KB total, 50% done and 2500 ms elapsed, 1024 KB / 2 s gives
        // 512.00KB/s. Without setTotalSize, totalSizeKb is 0 and the speed reads 0.
        if (totalTime > 1000) {
            float speed = (progress / 100f * totalSizeKb) / (totalTime / 1000l);//KB
            speedText.setText(String.format("%.2f", speed) + "KB/s");
        }
    }

    /**
     * Bytes are truncated to whole KB before the MB conversion: 5,242,880 bytes gives 5120 KB and
     * "5.00MB". An unknown length of -1 truncates to 0 KB, giving "0.00MB".
     */
    public void setTotalSize(long length) {
        long lengthKb = length / 1024;
        totalSizeKb = lengthKb;
        float len = (lengthKb / 1024f);
        lengthText.setText(String.format("%.2f", len) + "MB");
    }

}
