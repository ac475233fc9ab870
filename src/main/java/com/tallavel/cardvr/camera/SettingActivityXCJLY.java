/*
 * Shows the recording settings screen, where each row opens a choice dialog that writes the picked
 * value into the shared AppPara singleton and refreshes that row's label. onCreate binds the rows
 * and labels and fills the resolution, temp-folder and loop-duration labels from AppPara; the
 * recording-plan and sound labels stay as the layout sets them until the user picks a value. After
 * every settings change, initimagedata rebuilds the key/value summary in lists from AppPara, so
 * the two stay in step. Other rows open feedback, a rating dialog or a market page, and the back
 * image closes the activity.
 */
package com.tallavel.cardvr.camera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallavel.cardvr.camera.dialog.CommentDialog;
import com.tallavel.cardvr.camera.util.AndroidShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类的功能是为程序提供设置选项
 */

public class SettingActivityXCJLY extends AppCompatActivity implements View.OnClickListener {
    /**
     * Back button; a click finishes the activity.
     */
    private ImageView fanhuiImage;
    /**
     * Value labels for rows one to five, updated both at start-up and inside the dialog listeners.
     */
    public TextView oneText, twoText, threetext, fourText, fiveText;
    /**
     * nativeViewContainer is not looked up in onCreate; getBannerViewContainer fills it on first
     * use.
     */
    private LinearLayout oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout, sixLayout, sevenLayout, nativeViewContainer;
    private ImageView huaImage;

    /**
     * Every row and image registered here sends its clicks to onClick, which tells them apart by
     * view id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xcjly_activity_setting);

        oneLayout = findViewById(R.id.one);
        oneLayout.setOnClickListener(this);
        twoLayout = findViewById(R.id.two);
        twoLayout.setOnClickListener(this);
        threeLayout = findViewById(R.id.three);
        threeLayout.setOnClickListener(this);
        fourLayout = findViewById(R.id.four);
        fourLayout.setOnClickListener(this);
        fiveLayout = findViewById(R.id.five);
        fiveLayout.setOnClickListener(this);
        sixLayout = findViewById(R.id.six);
        sixLayout.setOnClickListener(this);
        sevenLayout = findViewById(R.id.seven);
        sevenLayout.setOnClickListener(this);

        oneText = findViewById(R.id.oneText);
        twoText = findViewById(R.id.twoText);
        threetext = findViewById(R.id.threeText);
        fourText = findViewById(R.id.fourText);
        fiveText = findViewById(R.id.fiveText);

        fanhuiImage = findViewById(R.id.fanhui);
        fanhuiImage.setOnClickListener(this);

        huaImage = findViewById(R.id.hua);
        huaImage.setOnClickListener(this);

        // The resolution label is written as width "x" height, for example 1920 and 1080 give
        // "1920x1080", the same form the dialogs use.
        twoText.setText(AppPara.getInstance().getVideo_Resolution_Ratio().getWidth() + "x" + AppPara.getInstance().getVideo_Resolution_Ratio().getHeight());

        threetext.setText(AppPara.getInstance().getTempFolderSize() + "M");
        fourText.setText(AppPara.getInstance().getLoopDuration() + "分钟");
    }

    /**
     * Summary of current settings as maps with key "k" for the label and "v" for the value;
     * initimagedata clears and refills it.
     */
    List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
    /**
     * Working map that initimagedata reuses for the first entry before it starts a new map for
     * each of the others.
     */
    HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Handles every registered click; an id with no matching case does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                // Only the second and third options change settings; the first just sets the label
                // text.
                final String[] strArr = {"自定义", "省电", "推荐"};
                new AlertDialog.Builder(this)
                        .setTitle("摄像方案")
                        .setItems(strArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                oneText.setText(strArr[which]);
                                // This preset writes 480x360 into the shared resolution object and
                                // turns sound recording off, keeping both labels in step with
                                // AppPara.
                                if (strArr[which].equals("省电")) {
                                    CameraSupportedParameters.getInstance().getVideoSizes();
                                    AppPara.getInstance().getVideo_Resolution_Ratio().setWidth(480);
                                    AppPara.getInstance().getVideo_Resolution_Ratio().setHeight(360);
                                    twoText.setText("480x360");
                                    AppPara.getInstance().setRECsound(false);
                                    fiveText.setText("关闭");

                                } else if (strArr[which].equals("推荐")) {
                                    CameraSupportedParameters.getInstance().getVideoSizes();
                                    AppPara.getInstance().getVideo_Resolution_Ratio().setWidth(1920);
                                    AppPara.getInstance().getVideo_Resolution_Ratio().setHeight(1080);
                                    twoText.setText("1920x1080");
                                    AppPara.getInstance().setRECsound(true);
                                    fiveText.setText("开启");
                                }
                                // Runs for every choice, including the first option, which changed
                                // nothing.
                                initimagedata();
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.two:
                // Final so the listener below can read it; the dialog rows are built from this
                // same list, so a clicked index maps back to the matching Camera.Size.
                final List<Camera.Size> list1 = CameraSupportedParameters.getInstance().getVideoSizes();
                String[] strArr1 = new String[list1.size()];
                // Builds labels in list order, so for example a first size of 1280 by 720 becomes
                // row 0, "1280x720"; an empty list gives an empty dialog.
                for (int i = 0; i < list1.size(); i++) {
                    strArr1[i] = list1.get(i).width + "x" + list1.get(i).height;
                }
                new AlertDialog.Builder(this)
                        .setTitle("设置视频分辨率")
                        .setItems(strArr1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Width and height go into the same resolution object that
                                // onCreate reads for the label.
                                AppPara.getInstance().getVideo_Resolution_Ratio().setWidth(list1.get(which).width);
                                AppPara.getInstance().getVideo_Resolution_Ratio().setHeight(list1.get(which).height);
                                twoText.setText(list1.get(which).width + "x" + list1.get(which).height);
                                initimagedata();
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.three:
                // Sizes in megabytes, one for each label at the same index in setItems below; "1G"
                // stores 1024 and "8G" stores 8192.
                final int[] data_temp_folder_size_v = {300, 500, 1024, 1024 * 2, 1024 * 4, 1024 * 8};
                AlertDialog.Builder temp_folder_size_builder = new AlertDialog.Builder(this)
                        .setTitle("临时文件夹大小");
                DialogInterface.OnClickListener temp_folder_size_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label shows the raw megabyte value, for example "2048M" for the "2G"
                        // choice, while initimagedata converts it to gigabytes.
                        AppPara.getInstance().setTempFolderSize(data_temp_folder_size_v[which]);
                        threetext.setText(data_temp_folder_size_v[which] + "M");
                        initimagedata();
                    }
                };
                temp_folder_size_builder.setItems(new String[]{"300M", "500M", "1G", "2G", "4G", "8G"}, temp_folder_size_listener)
                        .create().show();
                break;

            case R.id.four:
                // Loop durations in minutes, in the same order as the seven labels passed to
                // setItems.
                final int[] data_v = {1, 5, 10, 15, 20, 25, 30};
                AlertDialog.Builder loop_duration_builder = new AlertDialog.Builder(this)
                        .setTitle("设置循环录影时长");

                DialogInterface.OnClickListener loop_duration_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPara.getInstance().setLoopDuration(data_v[which]);
                        fourText.setText(data_v[which] + "分钟");
                        initimagedata();

                    }
                };
                loop_duration_builder
                        .setItems(new String[]{"1分钟", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟"}, loop_duration_listener)
                        .create()
                        .show();
                break;

            case R.id.five:
                new AlertDialog.Builder(this)
                        .setTitle("声音录制")
                        .setItems(new String[]{"开启", "关闭"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Row 0 turns sound recording on and row 1 turns it off; those are
                                // the only two rows.
                                if (which == 0) {
                                    AppPara.getInstance().setRECsound(true);
                                    fiveText.setText("开启");
                                } else if (which == 1) {
                                    AppPara.getInstance().setRECsound(false);
                                    fiveText.setText("关闭");
                                }
                                initimagedata();
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.six:
                // Same feedback helper as the feedback button in the rating dialog below.
                AndroidShareUtils.feedBack(this);
                break;
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.hua:

                // The dialog offers a feedback button that calls the feedback helper and a comment
                // button that calls goToMarket, and it is shown with showOnce instead of show.
                new CommentDialog.Builder(this)
                        .setHint("感谢您使用行车记录仪\n    希望您能给些建议\n        帮助我们让APP变的更好!")
                        .setFeedbackButton("用的不开心", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndroidShareUtils.feedBack(SettingActivityXCJLY.this);
                            }
                        })
                        .setGoCommentButton("去评价", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AndroidShareUtils.goToMarket(SettingActivityXCJLY.this);
                            }
                        })
                        .create()
                        .showOnce();
                break;

            case R.id.seven:
                // startActivity throws when no installed app handles the market scheme; the catch
                // turns that into a short toast and the screen stays open.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the store details page for another package through the market scheme,
                    // not a web link.
                    intent.setData(Uri.parse("market://details?id=com.tallavel.voicechanger"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * Rebuilds lists with eight entries in a fixed order, each read from AppPara at call time;
     * callers run it after each setting is written so the summary shows the new value.
     */
    public void initimagedata() {
        // Removing the list from itself empties it, so repeated calls replace the entries and do
        // not add more.
        lists.removeAll(lists);

        map.put("k", "照片像素");
        // Relies on the resolution object's toString for the value text; the resolution label on
        // screen uses width "x" height.
        map.put("v", AppPara.getInstance().getImage_Resolution_Ratio().toString());
        lists.add(map);

        // A new map for each entry keeps the entries already added from being overwritten by later
        // puts.
        map = new HashMap<String, String>();
        map.put("k", "曝光度");
        map.put("v", AppPara.getInstance().getExposureCompensation() + "");
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "快门声音");
        map.put("v", AppPara.getInstance().isShutterSound() ? "开" : "关");
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "循环录影时长");
        map.put("v", AppPara.getInstance().getLoopDuration() + "分");
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "视频分辨率");
        map.put("v", AppPara.getInstance().getVideo_Resolution_Ratio().toString());
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "声音录制");
        map.put("v", AppPara.getInstance().isRECsound() ? "开" : "关");
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "事故电话");
        map.put("v", AppPara.getInstance().getTelephone());
        lists.add(map);

        map = new HashMap<String, String>();
        map.put("k", "临时文件夹大小");
        // Integer division by 1024 chooses the unit: 300 gives 0 and stays "300M", 2048 gives 2
        // and shows "2G", and a value such as 1500 would round down to "1G".
        int tempVal = AppPara.getInstance().getTempFolderSize() / 1024;
        map.put("v", tempVal >= 1 ? tempVal + "G" : AppPara.getInstance().getTempFolderSize() + "M");
        lists.add(map);
    }

    /**
     * Looks the container up once and caches it in the field; if the layout has no view with that
     * id, the lookup returns null and the method returns null.
     */
    public ViewGroup getBannerViewContainer() {
        if (nativeViewContainer == null) {
            nativeViewContainer = findViewById(R.id.native_view_container);
        }
        return nativeViewContainer;
    }
}
