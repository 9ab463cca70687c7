/*
 * Runs a full-screen magnifier that shows the back or front camera as a live preview, with zoom
 * set by a slider or a pinch, a window-brightness slider, a torch toggle, camera switching, and
 * capture to the gallery. onCreate lays out the views, picks a camera and asks for camera
 * permission. The preview starts from the permission result or from surfaceCreated, whichever
 * finds both ready, and it is torn down on pause or when the surface is destroyed. A capture
 * installs a one-shot preview callback, and the next frame is decoded, oriented, scaled and
 * center-cropped to the screen shape, then written through MediaStore. The camera, zoom, pinch
 * factor and capturing flag are shared by these paths.
 */
package com.lorreria.magnifier.feature

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class MagnifierActivity : AppCompatActivity() {

    private lateinit var surfaceView: SurfaceView
    private lateinit var surfaceHolder: SurfaceHolder
    private lateinit var btnFlashlight: ImageView
    private lateinit var previewImageView: ImageView
    private lateinit var permissionOverlay: View
    private lateinit var permissionPurposeText: TextView

    /**
     * This is non-null only between a successful open in startCameraPreview and releaseCamera, so
     * every use goes through ?. or a null check.
     */
    private var camera: Camera? = null
    /**
     * Changes only after the new torch parameters are applied without throwing.
     */
    private var isFlashlightOn = false

    /**
     * The zoom index in 0..maxZoom, shared by the slider and the pinch listener. It is reset to 0
     * on every preview start.
     */
    private var currentZoom = 0
    /**
     * Read back from the parameters of each opened camera, and it gates both zoom paths.
     */
    private var isZoomSupported = false
    private var maxZoom = 0
    /**
     * Holds a CameraInfo facing constant. Camera.open and getCameraInfo take the index of the
     * camera with that facing, found by cameraIndex, so a device whose only camera faces front
     * opens index 0.
     */
    private var currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK

    /**
     * Stays 0 when the platform dimension is missing. It is added to heightPixels in both the crop
     * and the layout maths.
     */
    private var statusBarHeight = 0
    /**
     * The chosen preview size in sensor orientation. While either value is 0, adjustPreviewSize
     * does nothing.
     */
    private var cameraPreviewWidth = 0
    private var cameraPreviewHeight = 0

    private lateinit var zoomSeekBar: SeekBar

    private var lastCapturedBitmap: Bitmap? = null
    /**
     * Stops captures from overlapping. compareAndSet in triggerCapture sets it, and it is cleared
     * by clearFrozenPreview or when frame processing throws.
     */
    private val capturing = AtomicBoolean(false)
    /**
     * Records that a capture was asked for while the storage dialog was open, so the grant
     * callback, or the preview that restarts after it when onPause released the camera, can
     * resume it.
     */
    private var pendingSaveAfterStorageGrant = false
    /**
     * Set at the end of onCreate once every lateinit view exists. onCreate can finish early
     * without reaching it, so ensureCameraReady and onDestroy check it first.
     */
    private var uiReady = false

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the AndroidX result API requires. A denial closes the activity, because nothing
     * here works without the camera.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hidePermissionPurposeOverlay()
        if (isGranted) {
            ensureCameraReady()
        } else {
            Toast.makeText(this, "需要相机权限才能使用放大镜", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private val requestStoragePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hidePermissionPurposeOverlay()
        // A grant resumes a capture only when one was pending. A grant with nothing pending does
        // nothing. When onPause released the camera while the dialog was up, the capture stays
        // pending until startCameraPreview opens it again.
        if (isGranted && pendingSaveAfterStorageGrant) {
            if (camera == null) return@registerForActivityResult
            pendingSaveAfterStorageGrant = false
            triggerCapture()
        } else if (!isGranted) {
            pendingSaveAfterStorageGrant = false
            Toast.makeText(this, "需要存储权限才能保存到相册", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val TAG = "MagnifierActivity"
    }

    /**
     * Cumulative pinch factor, clamped to 1..5 and reset to 1 on each preview start. The slider
     * never updates it, so a pinch continues from the last pinch factor rather than from the
     * slider position.
     */
    private var scaleFactor = 1.0f
    /**
     * True while the zoom slider is being dragged. ScaleListener ignores pinches during that time,
     * so the two inputs do not compete for currentZoom.
     */
    private var isSeekBarChanging = false
    /**
     * Lets setZoomSeekBar attach its listener only once, even though setZoomSeekBar runs on every
     * preview start that has zoom.
     */
    private var isFirstSetZoomSeekBar = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 启用边到边显示，让 APP 页面延伸到系统状态栏和导航栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout.mg_activity_magnifier)

        // Looks up the platform status bar height by name. When it is found, the top bar container
        // is padded by it so its controls sit below the status bar in edge-to-edge mode.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
            val wrap = findViewById<View>(R.id.mg_status_bar_wrap)
            wrap.setPadding(
                wrap.paddingLeft,
                statusBarHeight,
                wrap.paddingRight,
                wrap.paddingBottom
            )
        }

        // Prefers the back camera and falls back to the front one. When neither exists, the
        // activity finishes before any view is looked up, which leaves the lateinit views unset.
        val hasBackCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        val hasFrontCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        currentCameraId = when {
            hasBackCamera -> Camera.CameraInfo.CAMERA_FACING_BACK
            hasFrontCamera -> Camera.CameraInfo.CAMERA_FACING_FRONT
            else -> {
                Toast.makeText(this, "设备没有可用摄像头", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }

        // Keeps the screen on while magnifying. onDestroy clears the flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        btnFlashlight = findViewById(R.id.mg_btn_flashlight)
        previewImageView = findViewById(R.id.mg_preview_image)
        setFlashlightVisibility()

        // The order matters. setSurfaceView creates surfaceHolder, which ensureCameraReady and
        // onResume test, and setControlButtons uses btnFlashlight, which was found just above.
        setSurfaceView()
        setControlButtons()
        setBrightnessSeekBar()

        permissionOverlay = findViewById(R.id.mg_permission_overlay)
        permissionPurposeText = findViewById(R.id.mg_permission_text)
        // Places the permission explanation below the status bar plus 8 dp. At density 3 with a 72
        // px status bar, the top margin is 72 + 24 = 96 px.
        if (statusBarHeight > 0) {
            val lp = permissionPurposeText.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = statusBarHeight + (8 * resources.displayMetrics.density).toInt()
            permissionPurposeText.layoutParams = lp
        }

        uiReady = true
        // Called last so that the overlay and surface holder it may touch already exist.
        ensureCameraPermission()
    }

    /**
     * When permission is already granted, it goes straight to ensureCameraReady. Otherwise it
     * shows the purpose overlay while the system dialog is open, and the launcher callback hides
     * the overlay and continues.
     */
    private fun ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            ensureCameraReady()
        } else {
            showPermissionPurposeOverlay()
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Shows the camera purpose text by default. The storage request passes its own string.
     */
    private fun showPermissionPurposeOverlay(purposeResId: Int = R.string.mg_permission_purpose_camera) {
        permissionPurposeText.setText(purposeResId)
        permissionOverlay.visibility = View.VISIBLE
    }

    private fun hidePermissionPurposeOverlay() {
        // Skips hiding when the overlay was never looked up, which happens when onCreate finishes
        // early for lack of a camera.
        if (::permissionOverlay.isInitialized) {
            permissionOverlay.visibility = View.GONE
        }
    }

    /** 权限就绪后若 Surface 已就绪则开预览；若 Surface 尚未就绪，靠 surfaceCreated 回调里启动。 */
    private fun ensureCameraReady() {
        hidePermissionPurposeOverlay()
        if (!uiReady) return
        if (!::surfaceHolder.isInitialized) return
        if (surfaceHolder.surface.isValid) {
            startCameraPreview()
        }
    }

    /**
     * Ties the surface lifecycle to the camera. Creation opens the preview if permission is held,
     * each size change refits the view, and destruction stops and releases the camera.
     */
    private fun setSurfaceView() {
        surfaceView = findViewById(R.id.mg_surface_view)
        surfaceHolder = surfaceView.holder

        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (ContextCompat.checkSelfPermission(this@MagnifierActivity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCameraPreview()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                adjustPreviewSize()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                stopCameraPreview()
            }
        })

        // Every touch on the preview goes to the pinch detector and is consumed by returning true,
        // so the surface receives no other touch handling.
        val scaleDetector = ScaleGestureDetector(this, ScaleListener())
        surfaceView.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            true
        }
    }


    /**
     * Resyncs the zoom slider to the camera just opened. Its range becomes 0..maxZoom and its
     * progress becomes currentZoom, which startCameraPreview has just reset to 0.
     */
    private fun setZoomSeekBar() {
        zoomSeekBar = findViewById(R.id.mg_seek_zoom)
        zoomSeekBar.max = maxZoom
        zoomSeekBar.progress = currentZoom
        zoomSeekBar.isEnabled = true

        if (isFirstSetZoomSeekBar) {
            isFirstSetZoomSeekBar = false
            zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags drive setZoom. The programmatic progress updates from
                    // ScaleListener report fromUser as false, so they do not loop back into the
                    // camera.
                    if (fromUser) {
                        setZoom(progress) // 调用缩放方法
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isSeekBarChanging = true
                }
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isSeekBarChanging = false
                }
            })
        }
    }

    /**
     * Maps a 0..99 slider linearly onto this window's brightness override of 0..1. The system
     * brightness setting is never written.
     */
    private fun setBrightnessSeekBar() {
        val brightnessSeekBar = findViewById<SeekBar>(R.id.mg_seek_brightness)
        brightnessSeekBar.max = 99

        // 初始化当前亮度
        val currentBrightness = getCurrentBrightness(this)
        // For example, a system brightness of 128 gives 128/255 ≈ 0.502, so progress starts at
        // (0.502 × 99).toInt() = 49.
        brightnessSeekBar.progress = (currentBrightness * brightnessSeekBar.max).toInt()

        brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // For example, progress 49 becomes 49/99 ≈ 0.495 before setWindowBrightness
                    // clamps and applies it.
                    val brightness = progress.toFloat() / brightnessSeekBar.max
                    setWindowBrightness(this@MagnifierActivity, brightness)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * 获取系统当前亮度（0~1）
     * @return 当前亮度（0-1）
     */
    private fun getCurrentBrightness(context: Context): Float {
        return try {
            val resolver = context.contentResolver
            // 读取系统亮度（0-255）
            val systemBrightness = Settings.System.getInt(
                resolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
            // 标准化到0-1范围（对应setWindowBrightness的输入）
            (systemBrightness.coerceIn(0, 255) / 255f)
        } catch (e: Settings.SettingNotFoundException) {
            // 异常时返回中间亮度
            0.5f
        }
    }

    /**
     * The torch button is shown only for the back camera, which matches turnOnFlashlight refusing
     * to act on any other camera.
     */
    private fun setFlashlightVisibility() {
        btnFlashlight.visibility = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * @param activity 目标Activity（关联要调整的窗口）
     * @param brightness 亮度值（0-1，0=最暗，1=最亮）
     */
    private fun setWindowBrightness(activity: Activity, brightness: Float) {
        // The attributes are read, changed and assigned back, because a new screenBrightness only
        // takes effect when the window attributes are set again.
        val layoutParams = activity.window.attributes
        layoutParams.screenBrightness = brightness.coerceIn(0f, 1f)
        activity.window.attributes = layoutParams
    }

    private fun setControlButtons() {
        findViewById<View>(R.id.mg_btn_exit).setOnClickListener { finish() }

        val mgLensOverlay = findViewById<View>(R.id.mg_lens_overlay)
        // Toggles the lens frame overlay. Any state other than GONE, including INVISIBLE, counts
        // as visible and becomes GONE.
        findViewById<ImageView>(R.id.mg_btn_frame_toggle).setOnClickListener {
            mgLensOverlay.visibility =
                if (mgLensOverlay.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        btnFlashlight.setOnClickListener {
            if (isFlashlightOn) turnOffFlashlight() else turnOnFlashlight()
        }

        // Clears any frozen frame and resets the capture flag before the camera closes, then shows
        // or hides the torch button for the new facing.
        findViewById<ImageView>(R.id.mg_btn_switch_camera).setOnClickListener {
            clearFrozenPreview()
            switchCamera()
            setFlashlightVisibility()
        }

        // Capture goes through the storage check first, so older Android versions ask for write
        // access before any frame is taken.
        findViewById<View>(R.id.mg_btn_capture).setOnClickListener {
            ensureStorageThenCapture()
        }
    }

    /** 隐藏拍照预览图，销毁上一张拍照图 */
    private fun clearFrozenPreview() {
        previewImageView.visibility = View.GONE
        previewImageView.setImageBitmap(null)
        lastCapturedBitmap?.let {
            if (!it.isRecycled) it.recycle()
        }
        lastCapturedBitmap = null
        capturing.set(false)
    }

    /** Android 10+ 使用 MediaStore，无需写外部存储权限；更低版本需 WRITE_EXTERNAL_STORAGE。 */
    private fun ensureStorageThenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            triggerCapture()
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            triggerCapture()
        } else {
            // The flag is set before launching, so the result callback knows to call
            // triggerCapture on a grant.
            pendingSaveAfterStorageGrant = true
            showPermissionPurposeOverlay(R.string.mg_permission_purpose_storage)
            requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Takes no picture itself. It claims the capturing flag and installs previewCallback, so the
     * next preview frame becomes the photo. A second tap while a capture is running fails the
     * compareAndSet and is ignored.
     */
    private fun triggerCapture() {
        if (camera == null) {
            Toast.makeText(this, "相机未就绪，请稍后再试", Toast.LENGTH_SHORT).show()
            return
        }
        if (!capturing.compareAndSet(false, true)) return
        Toast.makeText(this, "正在拍照…", Toast.LENGTH_SHORT).show()
        camera?.setPreviewCallback(previewCallback)
    }

    /**
     * A single field instance, so the same callback object is installed for every capture.
     */
    private val previewCallback = Camera.PreviewCallback { data, cam ->
        capturePreviewFrame(data, cam)
    }

    /** 在相机回调线程将预览帧转为位图并保存相册，完成后在主线程清除冻结预览并释放 capturing。 */
    private fun capturePreviewFrame(data: ByteArray?, cam: Camera) {
        try {
            // The callback is removed first, so only this one frame is processed even if more
            // frames arrive while it is being encoded.
            cam.setPreviewCallback(null)
            val parameters = cam.parameters
            val format = parameters.previewFormat
            val previewSize = parameters.previewSize

            // Frames in any format other than NV21 are not decoded. They become a black image of
            // the preview size.
            val rawBitmap = if (format == ImageFormat.NV21) {
                nv21ToBitmap(data, previewSize.width, previewSize.height)
            } else {
                createDefaultBitmap(previewSize.width, previewSize.height)
            }
            val orientedBitmap = adjustBitmapOrientation(rawBitmap)
            // 裁剪出与屏幕相同比例的图像
            val croppedBitmap = cropAndCenterBitmap(orientedBitmap)
            // Each intermediate is recycled only when the next step produced a new object, since
            // the orientation and crop steps can return their input unchanged.
            if (rawBitmap !== orientedBitmap && !rawBitmap.isRecycled) rawBitmap.recycle()
            if (orientedBitmap !== croppedBitmap && !orientedBitmap.isRecycled) orientedBitmap.recycle()

            val saved = saveBitmapToGallery(croppedBitmap)
            if (!croppedBitmap.isRecycled) croppedBitmap.recycle()

            // clearFrozenPreview runs on the main thread and also releases the capturing flag for
            // the next tap.
            runOnUiThread {
                clearFrozenPreview()
                if (saved) {
                    Toast.makeText(this, "已保存到相册", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "拍照成功，但保存相册失败", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "捕获预览帧失败", e)
            capturing.set(false)
            runOnUiThread {
                // The callback is cleared again here in case the exception was thrown before the
                // first line of the try removed it.
                cam.setPreviewCallback(null)
                Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** 写入 Pictures 下的相册目录，成功返回 true。 */
    private fun saveBitmapToGallery(bitmap: Bitmap): Boolean {
        // The file is named magnifier_ followed by a local yyyyMMdd_HHmmss timestamp and .jpg.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "magnifier_$timeStamp.jpg"
        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // On Android 10 and above, the row is created with IS_PENDING set to 1 and cleared
                // to 0 after the JPEG is written. Older versions rely on the write permission
                // checked in ensureStorageThenCapture.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/" + MagnifierFeature.albumFolderName(),
                    )
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }
            // A null insert, a null output stream or a failed compress each makes the method
            // return false.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return false
            // Writes a JPEG at quality 95. The use block closes the stream whether or not compress
            // succeeds.
            val ok = contentResolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            } ?: false
            if (!ok) return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "保存相册失败", e)
            false
        }
    }

    /** 将图像缩放并居中裁剪成与屏幕相同比例。 */
    private fun cropAndCenterBitmap(originalBitmap: Bitmap): Bitmap {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        // Adds the status bar height to match the height used by adjustPreviewSize, so the saved
        // image has the same shape as the preview on screen.
        val screenHeight = displayMetrics.heightPixels + statusBarHeight

        val bitmapWidth = originalBitmap.width
        val bitmapHeight = originalBitmap.height

        val bitmapAspectRatio = bitmapWidth.toDouble() / bitmapHeight
        val screenAspectRatio = screenWidth.toDouble() / screenHeight

        // Scales the frame so it covers the target in both directions, then cuts out the centered
        // target-sized part. For example, a 1080×1440 frame against a 1080×2280 display with a 120
        // px status bar gives a 1080×2400 target. Since 0.75 > 0.45, the scale is 2400/1440 ≈
        // 1.667, the scaled frame is 1800×2400, offsetX is 360, offsetY is 0, and the crop is
        // 1080×2400.
        val scaleFactor = if (bitmapAspectRatio > screenAspectRatio) {
            screenHeight.toFloat() / bitmapHeight.toFloat()
        } else {
            screenWidth.toFloat() / bitmapWidth.toFloat()
        }

        val scaledWidth = (bitmapWidth * scaleFactor).toInt()
        val scaledHeight = (bitmapHeight * scaleFactor).toInt()

        var result = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, true)

        // Offsets and crop sizes are clamped so the rectangle stays inside the scaled bitmap even
        // when toInt rounding leaves that bitmap a pixel smaller than the target.
        val offsetX = ((scaledWidth - screenWidth) / 2).coerceIn(0, scaledWidth)
        val offsetY = ((scaledHeight - screenHeight) / 2).coerceIn(0, scaledHeight)
        val cropWidth = minOf(screenWidth, scaledWidth - offsetX)
        val cropHeight = minOf(screenHeight, scaledHeight - offsetY)

        // If cropping throws, the scaled but uncropped bitmap is returned instead.
        try {
            val cropped = Bitmap.createBitmap(result, offsetX, offsetY, cropWidth, cropHeight)
            if (result !== cropped && !result.isRecycled) result.recycle()
            result = cropped
        } catch (e: Exception) {
            Log.e(TAG, "图像裁剪失败", e)
        }
        return result
    }

    /** Camera.PreviewCallback 帧 NV21 转 Bitmap；解码失败则用纯黑占位图。 */
    private fun nv21ToBitmap(data: ByteArray?, width: Int, height: Int): Bitmap {
        // A missing frame or a failed decode still yields a bitmap, so the later steps never see
        // null.
        if (data == null) return createDefaultBitmap(width, height)
        return try {
            val yuvImage = YuvImage(data, ImageFormat.NV21, width, height, null)
            val outputStream = ByteArrayOutputStream()
            // Converts NV21 by compressing the whole frame to JPEG at quality 100 and decoding it
            // back, so no YUV maths is done here.
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 100, outputStream)
            val jpegBytes = outputStream.toByteArray()
            outputStream.close()
            BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
                ?: createDefaultBitmap(width, height)
        } catch (e: Exception) {
            Log.e(TAG, "NV21转Bitmap失败", e)
            createDefaultBitmap(width, height)
        }
    }

    private fun createDefaultBitmap(width: Int, height: Int): Bitmap {
        // Raises each size to at least 1, because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        val safeWidth = width.coerceAtLeast(1)
        val safeHeight = height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(safeWidth, safeHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(android.graphics.Color.BLACK)
        return bitmap
    }

    /** 与预览 setDisplayOrientation 一致：后置 facing=0，前置 facing=1，统一映射到恰当的旋转角度。 */
    private fun adjustBitmapOrientation(bitmap: Bitmap): Bitmap {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex(), cameraInfo)
        val displayRotation = windowManager.defaultDisplay.rotation
        val degrees = when (displayRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // For example, a back camera with sensor orientation 90 at ROTATION_0 gives (90 − 0 + 360)
        // % 360 = 90. A front camera with orientation 270 at ROTATION_90 gives (360 − (270 + 90) %
        // 360) % 360 = 0.
        val rotation = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + degrees) % 360) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
        // Only a back-camera frame with no rotation is returned as it is. A front frame always
        // needs the mirror.
        if (rotation == 0 && cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) return bitmap
        val matrix = Matrix()
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // preScale mirrors the image horizontally before postRotate turns it, so the saved
            // picture matches the mirrored front-camera preview.
            matrix.preScale(-1f, 1f)
        }
        if (rotation != 0) {
            matrix.postRotate(rotation.toFloat())
        }
        return try {
            // filter set to true smooths the transformed pixels. On failure the input itself is
            // returned, and the caller then treats it as unchanged.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            Log.e(TAG, "图像旋转失败", e)
            bitmap
        }
    }

    /**
     * Clamps the slider value to 0..maxZoom, stores it in currentZoom and applies it through a
     * fresh Parameters copy. Failures are only logged.
     */
    private fun setZoom(zoomLevel: Int) {
        if (!isZoomSupported || camera == null) return
        try {
            val parameters = camera?.parameters ?: return
            currentZoom = zoomLevel.coerceIn(0, maxZoom)
            parameters.zoom = currentZoom
            camera?.parameters = parameters
        } catch (e: Exception) {
            Log.e(TAG, "滑条缩放", e)
        }
    }

    /**
     * Opens the camera facing currentCameraId, orients the preview and binds it to the surface. It
     * then picks the largest preview size, and continuous focus when that is offered, starts the
     * preview and refits the view. Zoom and the pinch factor are reset first because a freshly opened camera
     * starts unzoomed. Any failure releases the camera, leaving camera null. A camera that is
     * already open (the permission result and onResume both start it) is kept as it is.
     */
    private fun startCameraPreview() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED || camera != null
        ) {
            return
        }
        currentZoom = 0
        scaleFactor = 1.0f

        try {
            camera = Camera.open(cameraIndex())
            camera?.let {
                setCameraDisplayOrientation(it)

                it.setPreviewDisplay(surfaceHolder)

                val parameters = it.parameters
                val sizes = parameters.supportedPreviewSizes
                val optimalSize = getOptimalPreviewSize(sizes)
                optimalSize?.let { size ->
                    parameters.setPreviewSize(size.width, size.height)
                    cameraPreviewWidth = size.width
                    cameraPreviewHeight = size.height
                }

                val focusModes = parameters.supportedFocusModes
                if (focusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }

                // All the chosen settings are applied in one call, and zoom support is then read
                // from the same parameters object.
                it.parameters = parameters

                isZoomSupported = parameters.isZoomSupported
                // The slider is refreshed only for a camera that reports zoom support.
                if (isZoomSupported) {
                    maxZoom = parameters.maxZoom
                    setZoomSeekBar()
                }

                it.startPreview()
                // Runs after startPreview, when the preview size fields are set. Before a size is
                // known, adjustPreviewSize returns at once.
                adjustPreviewSize()
                if (pendingSaveAfterStorageGrant) {
                    pendingSaveAfterStorageGrant = false
                    triggerCapture()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "开启预览失败", e)
            releaseCamera()
        }
    }

    /**
     * Uses the same rotation formula as adjustBitmapOrientation, so captured images are turned the
     * same way as the preview on screen.
     */
    private fun setCameraDisplayOrientation(camera: Camera) {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex(), cameraInfo)
        val displayRotation = windowManager.defaultDisplay.rotation

        val degrees = when (displayRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        val rotationDegrees = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (cameraInfo.orientation + degrees) % 360) % 360
        } else {
            (cameraInfo.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(rotationDegrees)
    }

    /** 按设备旋转角在竖屏/横屏下调整预览视图可用区域，与传感器宽高比一致以免拉伸。 */
    private fun adjustPreviewSize() {
        if (cameraPreviewWidth == 0 || cameraPreviewHeight == 0) return
        val displayMetrics = DisplayMetrics().apply {
            windowManager.defaultDisplay.getMetrics(this)
        }
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels + statusBarHeight
        // Falls back to new MATCH_PARENT params when the current ones have no margins. The margins
        // are what center an oversized surface.
        val lp = surfaceView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        val rotation = windowManager.defaultDisplay.rotation
        // At ROTATION_0 or ROTATION_180, the sensor's width and height are swapped, so the preview
        // shape is compared in the screen's orientation.
        val isPortrait =
            rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
        var previewWidth = cameraPreviewWidth
        var previewHeight = cameraPreviewHeight
        if (isPortrait) {
            val temp = previewWidth
            previewWidth = previewHeight
            previewHeight = temp
        }
        val previewRatio = previewWidth.toDouble() / previewHeight.toDouble()
        val screenRatio = screenWidth.toDouble() / screenHeight.toDouble()
        // For example, a 1920×1080 preview at ROTATION_0 becomes 1080×1920 with ratio 0.5625,
        // against a 1080×2400 screen with ratio 0.45. The preview is relatively wider, so it gets
        // the full 2400 px height and a width of 1350 px, with leftMargin (1080 − 1350)/2 = −135
        // so the overflow is cut evenly from both sides.
        if (previewRatio > screenRatio) {
            val scaledWidth = (screenHeight * previewRatio).toInt()
            lp.width = scaledWidth
            lp.height = screenHeight
            lp.leftMargin = (screenWidth - scaledWidth) / 2
            lp.topMargin = 0
        } else {
            // Otherwise the full screen width is used and the height grows to keep the ratio,
            // centered by a top margin that is zero or negative.
            val scaledHeight = (screenWidth / previewRatio).toInt()
            lp.width = screenWidth
            lp.height = scaledHeight
            lp.leftMargin = 0
            lp.topMargin = (screenHeight - scaledHeight) / 2
        }
        surfaceView.layoutParams = lp
        surfaceView.requestLayout()
    }

    // 选取像素面积最大的预览尺寸
    private fun getOptimalPreviewSize(sizes: List<Camera.Size>): Camera.Size? {
        var optimalSize: Camera.Size? = null
        var maxArea = 0
        for (size in sizes) {
            val area = size.width * size.height
            // Strictly greater keeps the first of any sizes with equal area. An empty list returns
            // null, in which case the camera keeps its default size and the preview size fields
            // keep their previous values.
            if (area > maxArea) {
                optimalSize = size
                maxArea = area
            }
        }
        return optimalSize
    }

    private fun turnOnFlashlight() {
        try {
            // The torch is driven only through the back camera. On the front camera the call does
            // nothing and isFlashlightOn is left as it was.
            if (currentCameraId != Camera.CameraInfo.CAMERA_FACING_BACK) return
            val parameters = camera?.parameters ?: return
            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            camera?.parameters = parameters
            isFlashlightOn = true
        } catch (_: Exception) {
        }
    }

    private fun turnOffFlashlight() {
        try {
            val parameters = camera?.parameters ?: return
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            camera?.parameters = parameters
            isFlashlightOn = false
        } catch (_: Exception) {
        }
    }

    /**
     * The torch goes off while its camera is still open, and the open camera must be released
     * before the other one is opened, so stopCameraPreview runs next. If the other camera does not
     * open, the id is flipped back to the previous facing and that camera is opened again.
     */
    private fun switchCamera() {
        try {
            if (isFlashlightOn) turnOffFlashlight()
            stopCameraPreview()
            currentCameraId = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
                Camera.CameraInfo.CAMERA_FACING_FRONT
            else
                Camera.CameraInfo.CAMERA_FACING_BACK
            startCameraPreview()
            checkNotNull(camera)
        } catch (_: Exception) {
            currentCameraId = if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK)
                Camera.CameraInfo.CAMERA_FACING_FRONT
            else
                Camera.CameraInfo.CAMERA_FACING_BACK
            startCameraPreview()
        }
    }

    /** currentCameraId holds a facing; this is the index of the camera that faces that way. */
    private fun cameraIndex(): Int = (0 until Camera.getNumberOfCameras()).firstOrNull {
        Camera.CameraInfo().apply { Camera.getCameraInfo(it, this) }.facing == currentCameraId
    } ?: currentCameraId

    private fun stopCameraPreview() {
        // stopPreview comes before release. An exception from stopPreview is ignored so that
        // release still runs.
        try { camera?.stopPreview() } catch (_: Exception) {}
        releaseCamera()
    }

    private fun releaseCamera() {
        // camera is set to null only after release returns, so later calls see no camera.
        try { camera?.release(); camera = null } catch (_: Exception) {}
    }

    override fun onPause() {
        super.onPause()
        // The torch is turned off while the camera is still open, because turnOffFlashlight needs
        // a camera to act on.
        turnOffFlashlight()
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the preview when returning with a live surface. When the surface is not valid
        // yet, surfaceCreated starts the preview instead.
        if (::surfaceHolder.isInitialized && surfaceHolder.surface.isValid &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            startCameraPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The uiReady check skips cleanup that depends on onCreate having completed.
        if (uiReady) {
            lastCapturedBitmap?.let { if (!it.isRecycled) it.recycle() }
            lastCapturedBitmap = null
        }
        releaseCamera()
    }

    // 缩放手势处理（同步更新缩放滑条进度）
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Multiplies the running factor by each gesture step, clamps it to 1..5 and maps it
         * linearly onto 0..maxZoom. For example, maxZoom 40 and a factor of 2.5 give ((2.5 − 1) ×
         * 40 / 4).toInt() = 15. The slider is moved to match without calling setZoom, because the
         * change does not come from the user.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (isSeekBarChanging) return true  // 📌 滑条拖动中，手势直接不处理
            if (!isZoomSupported || camera == null) return true
            scaleFactor *= detector.scaleFactor
            scaleFactor = scaleFactor.coerceIn(1.0f, 5.0f)
            try {
                val parameters = camera?.parameters ?: return true
                val zoomValue = ((scaleFactor - 1.0f) * maxZoom / 4.0f).toInt()
                currentZoom = zoomValue.coerceIn(0, maxZoom)
                parameters.zoom = currentZoom
                if (::zoomSeekBar.isInitialized && zoomSeekBar.progress != currentZoom) {
                    zoomSeekBar.progress = currentZoom
                }
                camera?.parameters = parameters
            } catch (_: Exception) {}
            return true
        }
    }
}
