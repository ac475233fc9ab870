/*
 * Shows the images stored in Assist.imageDBHelper as a gallery RecyclerView and lets the user
 * open, delete, share or inspect the selected one. onCreate wires the buttons and then calls
 * initdata, which copies the stored records into list and either builds the gallery or shows the
 * empty page. The selection listener keeps positionInt in step with the centred item, and each
 * file action in onClick reads list[positionInt]. Deleting removes the record from both the
 * database helper and list, then calls initView again to rebuild the adapter.
 */
package com.tallavel.cardvr.camera

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tallavel.cardvr.camera.dialog.CommentDialog
import com.tallavel.cardvr.camera.dialog.MyDialog
import com.tallavel.cardvr.camera.util.AndroidShareUtils
import com.tallavel.cardvr.camera.util.Assist
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.io.File

class ImageListActivityXCJLY : AppCompatActivity(), View.OnClickListener {
    private var nativeViewContainer: LinearLayout? = null

    /**
     * Looks the container up once and caches it; it stays null if the current layout has no view
     * with that id.
     */
    fun getBannerViewContainer(): ViewGroup? {
        if (nativeViewContainer == null) {
            nativeViewContainer = findViewById(R.id.native_view_container)
        }
        return nativeViewContainer
    }

    lateinit var mGalleryRecyclerView: GalleryRecyclerView
    lateinit var mPosition: TextView

     /**
      * Index into list of the gallery's selected item; starts at 0 and is only updated by the
      * selection listener.
      */
     var positionInt: Int = 0
     /**
      * In-memory copy of the stored image records; the adapter is built over this same list, so
      * removals here are what the rebuilt gallery shows.
      */
     var list: MutableList<ImageFileBean> = ArrayList()
     private var fanhuiImage: ImageView? = null
     private var huaImage: ImageView? = null
     private var shanchuLayout: LinearLayout? = null
     private var fenxiangLayout: LinearLayout? = null
     private var chongmingmLayout: LinearLayout? = null
     private var video_buttonsLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xcjly_activity_image_list)
        video_buttonsLayout = findViewById(R.id.video_buttons)

        shanchuLayout = findViewById(R.id.shanchu)
        shanchuLayout!!.setOnClickListener(this)
        fenxiangLayout = findViewById(R.id.fenxiang)
        fenxiangLayout!!.setOnClickListener(this)
        chongmingmLayout = findViewById(R.id.chongmingm)
        chongmingmLayout!!.setOnClickListener(this)
        fanhuiImage = findViewById(R.id.fanhui)
        fanhuiImage!!.setOnClickListener(this)
        huaImage = findViewById(R.id.hua)
        huaImage!!.setOnClickListener(this)
        // Runs after the click listeners are set, so the buttons respond even when the empty page
        // is shown instead of the gallery.
        initdata()
    }

    private fun initdata() {
        val all_Image = Assist.imageDBHelper.getAll_Image()
        //判断有没有图片 没有显示空白页面
        if (all_Image.size > 0) {
            for (i in all_Image.indices) {
                list.add(all_Image.get(i))
            }
            // initView runs only when at least one image exists, so mGalleryRecyclerView and
            // mPosition stay uninitialized on the empty path.
            initView()
        } else {
            findViewById<View>(R.id.kongbaiye).visibility = View.VISIBLE
        }
    }

    private fun initView() {
        mGalleryRecyclerView = findViewById(R.id.gallery)
        mPosition = findViewById(R.id.position)
        mGalleryRecyclerView.setCanAlpha(true)
        mGalleryRecyclerView.setCanScale(true)
        mGalleryRecyclerView.setBaseScale(0.5f)
        mGalleryRecyclerView.setBaseAlpha(0.95f)
        if (list.size > 0) {
            // Shows the first file's name up front, because the selection listener has not
            // reported a position yet.
            mPosition.setText(list.get(0).name)
        }
        mGalleryRecyclerView.setAdapter(object : CommonAdapter<ImageFileBean>(this, R.layout.item_fancycoverflow, list) {

            override fun convert(holder: ViewHolder, s: ImageFileBean, position: Int) {
                // Each bind decodes the thumbnail file directly; opening an item uses the
                // full-size path instead.
                holder.setImageBitmap(R.id.profile_image, BitmapFactory.decodeFile(s.thumbpath))
                holder.getView<View>(R.id.profile_image).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val path = s.path
                        val uri: Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Log.i("mine", "" + File(path).length().toString())
                            uri = FileProvider.getUriForFile(this@ImageListActivityXCJLY,
                                    this@ImageListActivityXCJLY.getApplicationContext().getPackageName() + ".provider", File(path))
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } else {
                            uri = Uri.fromFile(File(path))
                        }
                        intent.setDataAndType(uri, "image/*")
                        this@ImageListActivityXCJLY.startActivity(intent)
                    }

                })
            }
        })

        mGalleryRecyclerView.setOnViewSelectedListener(object : GalleryRecyclerView.OnViewSelectedListener {
            override fun onSelected(view: View, position: Int) {
                Log.v("MainActivityXCJLY", "" + list.get(position).name)
                // Updates the caption and the index that delete, share and info act on.
                mPosition.text = list.get(position).name
                positionInt = position;

            }
        })
    }
    override fun onClick(v: View) {
        // With no file listed, only back and rate have something to act on.
        if (list.isEmpty() && v.id != R.id.fanhui && v.id != R.id.hua) return
        when (v.id) {
            R.id.hua -> {
                CommentDialog.Builder(this).setHint("感谢您使用行车记录仪\n    希望您能给些建议\n        帮助我们让APP变的更好!").setFeedbackButton("用的不开心", DialogInterface.OnClickListener { p0, p1 -> AndroidShareUtils.feedBack(this@ImageListActivityXCJLY) })
                        .setGoCommentButton("去评价", DialogInterface.OnClickListener { p0, p1 -> AndroidShareUtils.goToMarket(this@ImageListActivityXCJLY) }).create().showOnce()

            }
            R.id.fanhui -> finish()
            R.id.shanchu -> {
                Log.e("SBI-->", list.size.toString() + "SSSS" + positionInt)
                val builder = AlertDialog.Builder(this)
                builder.setMessage("您确认要删除吗?")
                // The negative slot carries the confirming action, while the positive slot below
                // only closes the dialog.
                builder.setNegativeButton("确定", DialogInterface.OnClickListener { p0, p1 ->
                    Assist.imageDBHelper.del(list.get(positionInt))
                    list.removeAt(positionInt)
                    Log.e("SBI-->", "" + list.size.toString())
                    if (list.size > 0) {
                        // Rebuilds the whole gallery over the shortened list.
                        initView()
                    } else {
                        findViewById<View>(R.id.kongbaiye).visibility = View.VISIBLE
                    }
                })
                builder.setPositiveButton("取消", DialogInterface.OnClickListener { p0, p1 -> })
                val alertDialog = builder.create()
                alertDialog.show()
                // Reflection into the dialog's private mAlert and mMessageView fields sets the
                // message text to 15sp; a missing or inaccessible field only prints a stack trace
                // and the dialog keeps its default size.
                try {
                    val field = AlertDialog::class.java.getDeclaredField("mAlert")
                    field.isAccessible = true
                    //获得mAlert变量的Object
                    val obj = field.get(alertDialog)
                    val field1 = obj.javaClass.getDeclaredField("mMessageView")
                    field1.isAccessible = true
                    //获得mMessageView变量的Object
                    (field1.get(obj) as TextView).textSize = 15f
                } catch (ite: IllegalAccessException) {
                    ite.printStackTrace()
                } catch (nfe: NoSuchFieldException) {
                    nfe.printStackTrace()
                }

                // getButton returns the buttons only once the dialog is shown, so colouring has to
                // come after show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.blacktop))
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.background))

            }
            R.id.fenxiang ->{
                AndroidShareUtils.bmoreShare(this, list.get(positionInt).path);
            }
            R.id.chongmingm ->{
                val fileBean = list.get(positionInt)
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.image_file_info, null)
                view.findViewById<TextView>(R.id.size).setText(fileBean.getSize())
                view.findViewById<TextView>(R.id.res).setText(fileBean.getResolution_ratio()) //分辨率
                // The format label is fixed text, not read from the file.
                view.findViewById<TextView>(R.id.format).setText("jpeg")
                MyDialog.showViewDialog(this, view)
            }

            else -> {
            }
        }
    }
}
