/*
 * Shows the videos stored in Assist.videoDBHelper as a scaling, fading gallery and acts on the
 * selected one. initBaseData copies every VideoFileBean from the database into list and builds the
 * gallery, or shows the kongbaiye view when there are none. The selection listener keeps
 * positionInt and the title text in step with the gallery, and onClick uses positionInt to delete,
 * share, permanently save or describe that entry. Deletion removes the entry from both the
 * database and list, then rebuilds the gallery over the same list.
 */
package com.tallavel.cardvr.camera

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.tallavel.cardvr.BaseActivityXCJLY
import com.tallavel.cardvr.camera.dialog.CommentDialog
import com.tallavel.cardvr.camera.dialog.MyDialog
import com.tallavel.cardvr.camera.util.AndroidShareUtils
import com.tallavel.cardvr.camera.util.Assist
import com.tallavel.cardvr.camera.util.Util

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class VideoListActivityXCJLY : BaseActivityXCJLY() , View.OnClickListener {

    /**
     * Backing data for the gallery adapter. It is filled only by initBaseData, and every action
     * indexes it with positionInt.
     */
    var list: MutableList<VideoFileBean> = ArrayList<VideoFileBean>()
    lateinit var mGalleryRecyclerView: GalleryRecyclerView
    lateinit var mPosition: TextView
    /**
     * Stays 0 until the gallery reports a selection, so an action taken before any scroll applies
     * to the first video.
     */
    var positionInt: Int = 0
    private var shanchuLayout: LinearLayout? = null
    private var fenxiangLayout: LinearLayout? = null
    private var cunchuLayout: LinearLayout? = null
    private var chongmingmLayout: LinearLayout? = null
    private var fanhuiImage: ImageView? = null
    private var huaImage: ImageView? = null


    /**
     * Routes all six clickable views to this activity's onClick. Each id must exist in
     * xcjly_activity_video_list, or the !! throws.
     */
    override fun init() {
        setContentView(R.layout.xcjly_activity_video_list)
        shanchuLayout = findViewById(R.id.shanchu)
        shanchuLayout!!.setOnClickListener(this)
        fenxiangLayout = findViewById(R.id.fenxiang)
        fenxiangLayout!!.setOnClickListener(this)
        chongmingmLayout = findViewById(R.id.chongmingm)
        chongmingmLayout!!.setOnClickListener(this)
        cunchuLayout = findViewById(R.id.cunchu)
        cunchuLayout!!.setOnClickListener(this)
        fanhuiImage = findViewById(R.id.fanhui)
        fanhuiImage!!.setOnClickListener(this)
        huaImage = findViewById(R.id.hua)
        huaImage!!.setOnClickListener(this)
    }





    /**
     * Appends the database rows to list without clearing it first.
     */
    override fun initBaseData() {
        val videoFileBeans = Assist.videoDBHelper.getAllVideoFileBean()
        if (videoFileBeans.size > 0) {
            for (i in videoFileBeans.indices) {
                list.add(videoFileBeans[i])
            }
            // initView runs only when there is at least one video, so the lateinit gallery and
            // title views stay unassigned in the empty case. The guard at the top of onClick keeps
            // actions away from them.
            initView()
        } else {

            findViewById<View>(R.id.kongbaiye).setVisibility(View.VISIBLE)


        }
    }

    /**
     * Called once at start and again after each deletion. Every call attaches a new adapter and a
     * new selection listener over the same list.
     */
    private fun initView() {
        mGalleryRecyclerView = findViewById(R.id.gallery)
        mPosition = findViewById(R.id.position)
        mGalleryRecyclerView.setCanAlpha(true)
        mGalleryRecyclerView.setCanScale(true)
        mGalleryRecyclerView.setBaseScale(0.5f)
        mGalleryRecyclerView.setBaseAlpha(0.95f)
        if (list.size > 0) {
            // The title starts with the first name to match the initial positionInt of 0.
            mPosition.setText(list.get(0).name)
        }
        mGalleryRecyclerView.setAdapter(object : CommonAdapter<VideoFileBean>(this, R.layout.item_gallery, list) {
            override fun convert(holder: ViewHolder, s: VideoFileBean, position: Int) {


                // Decodes the thumbnail file on every bind. BitmapFactory.decodeFile returns null
                // when the file is missing or cannot be decoded.
                holder.setImageBitmap(R.id.profile_image, BitmapFactory.decodeFile(s.thumbpath))

                holder.getView<View>(R.id.profile_image).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The tap plays the path of the item bound to this holder, not the one at
                        // positionInt.
                        Util.playVideo(this@VideoListActivityXCJLY, s.path)
                    }

                })
            }
        })
        mGalleryRecyclerView.setOnViewSelectedListener(object : GalleryRecyclerView.OnViewSelectedListener {
            override fun onSelected(view: View?, position: Int) {
                Log.v("MainActivityXCJLY", "" + list[position].name)
                // Keeps the title and positionInt on the item the gallery reports as selected.
                mPosition.setText(list[position].name)
                positionInt = position
            }
        })
    }

    override fun onClick(v: View) {
        // With no file listed, only back and rate have something to act on.
        if (list.isEmpty() && v.id != R.id.fanhui && v.id != R.id.hua) return
        when (v.id) {


            R.id.shanchu -> {

                // Debug log of the list size and the index that is about to be deleted.
                Log.e("SBI-->", list.size.toString() + "SSSS" + positionInt)
                val normalDialog = AlertDialog.Builder(this)
                normalDialog.setMessage("您确认要删除吗?")

                // The button labelled 确定 is set as the negative button and performs the delete. 取消
                // is the positive button and only dismisses the dialog.
                normalDialog.setNegativeButton("确定",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {
                                // The bean is read from list before removeAt, because the database
                                // delete needs the same object.
                                Assist.videoDBHelper.del(list[positionInt])
                                list.removeAt(positionInt)
                                Log.e("SBI-->", "" + list.size.toString())
                                if (list.size > 0) {
                                    // When entries remain, the gallery is rebuilt. When none
                                    // remain, the empty view is shown instead.
                                    initView()

                                } else {

                                    findViewById<View>(R.id.kongbaiye).setVisibility(View.VISIBLE)


                                }

                            }

                        })
                normalDialog.setPositiveButton("取消",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface?, i: Int) {

                            }
                        })
                // 显示
                var dialog = normalDialog.create()
                dialog.show()
                // Reflection reaches AlertDialog's internal mAlert and mMessageView to set the
                // message size to 15. It runs after show() because the dialog's views are created
                // then. A missing field or access failure only prints a stack trace and leaves the
                // default size.
                try {
                    val field = AlertDialog::class.java.getDeclaredField("mAlert")
                    field.setAccessible(true)
                    val alert = field.get(dialog)
                    val fieldM = alert.javaClass.getDeclaredField("mMessageView")
                    fieldM.setAccessible(true)
                    val messageView = fieldM.get(alert)
                    (messageView as TextView).textSize = 15f

                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }
                //给按钮设置文字颜色
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.blacktop))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.background))
            }
            R.id.fenxiang -> {



                // Shares the file path of the selected video.
                AndroidShareUtils.moreShare(this@VideoListActivityXCJLY,list[positionInt].path);

            }
            R.id.cunchu -> {

                // The worker thread only reads the selected bean. The database write, the flag
                // change and the toast are all posted back to the UI thread. The bean is captured
                // first, so a later change of selection does not alter which video is saved.
                Thread(object : Runnable {
                    override fun run() {
                        val videoFileBean = list[positionInt]
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                Assist.videoDBHelper.setForeverSave(videoFileBean, true)
                                // Updating the in-memory flag lets the chongmingm details show
                                // 永久保存 without reloading from the database.
                                videoFileBean.isForeverSave=true
                                Toast.makeText(applicationContext, "存储成功", Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                }).start()
            }
            R.id.fanhui -> {
                finish()
            }
            R.id.hua->{

                CommentDialog.Builder(this)
                        .setHint("感谢您使用行车记录仪\n    希望您能给些建议\n        帮助我们让APP变的更好!")
                        .setFeedbackButton("用的不开心", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                AndroidShareUtils.feedBack(this@VideoListActivityXCJLY)
                            }
                        })
                        .setGoCommentButton("去评价", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                AndroidShareUtils.goToMarket(this@VideoListActivityXCJLY)
                            }
                        })
                        .create()
                        .showOnce()
            }

            R.id.chongmingm->{

                // Builds a details view with the size, resolution and category of the selected
                // video and shows it through MyDialog.
                var videoFileBean : VideoFileBean = list[positionInt]

                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.video_file_info, null)

                view.findViewById<TextView>(R.id.size).setText(videoFileBean.size)
                view.findViewById<TextView>(R.id.res).setText(videoFileBean.resolution_ratio)
                val t = view.findViewById<TextView>(R.id.format)
                // The crash flag is checked first. A bean with both isOnCrash and isForeverSave
                // true shows 碰撞; one with neither shows 其他.
                t.setText(if (videoFileBean.isOnCrash) "碰撞" else if (videoFileBean.isForeverSave) "永久保存" else "其他")




                MyDialog.showViewDialog(this,view)


            }
        }
    }
}
