/*
 * Robolectric tests of the magnifier on ShadowCamera: start, preview, zoom by slider and pinch,
 * brightness, torch, camera switch, lens frame, capture to MediaStore (also after a storage grant
 * that came while paused), a device with only a front camera, and the permission overlay.
 * Two test shadows stand in for the display: a SurfaceView whose holder has a valid Surface, and
 * a ScaleGestureDetector that remembers itself so a pinch can be fed to the activity's listener.
 */
package com.lorreria.magnifier.feature

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowScaleGestureDetector
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * Every test runs MagnifierActivity against Robolectric's camera shadow with the two display
 * shadows below; setUp gives it a back camera 0 and a front camera 1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MagnifierActivityTest.LiveSurfaceView::class, MagnifierActivityTest.PinchDetector::class])
class MagnifierActivityTest {

    /**
     * getHolder of any SurfaceView returns this one holder, whose getSurface gives a Surface built
     * on a SurfaceTexture.
     */
    @Implements(SurfaceView::class)
    class LiveSurfaceView : ShadowSurfaceView() {
        private val liveHolder = object : FakeSurfaceHolder() {
            private val surface = Surface(SurfaceTexture(0))
            override fun getSurface(): Surface = surface
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = liveHolder
    }

    @Implements(ScaleGestureDetector::class)
    class PinchDetector : ShadowScaleGestureDetector() {
        @RealObject
        lateinit var detector: ScaleGestureDetector

        /**
         * Runs for every ScaleGestureDetector built under the shadow and records it in last, after
         * the base shadow has kept the listener.
         */
        @Implementation
        override fun __constructor__(context: Context, listener: ScaleGestureDetector.OnScaleGestureListener) {
            super.__constructor__(context, listener)
            last = this
        }

        /**
         * Sets the factor the shadow will report, then calls the activity's onScale with the real
         * detector as one pinch step; onScaleBegin is not called.
         */
        fun pinch(factor: Float) {
            setScaleFactor(factor)
            listener.onScale(detector)
        }

        companion object {
            /**
             * Static and never cleared: it holds the most recently constructed detector, so a test
             * must launch its activity before reading it.
             */
            var last: PinchDetector? = null
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
        // Facing 0 is CAMERA_FACING_BACK and 1 CAMERA_FACING_FRONT, so the switch button has a
        // second camera to go to.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = 0; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = 1; orientation = 270 })
        // The shadow keeps one Parameters object per camera id for the whole run.
        Camera.open(0).apply {
            // These values reach the activity's camera 0: zoom is supported up to 40, starts at 0,
            // and the flash is off.
            parameters.set("zoom-supported", "true")
            parameters.set("max-zoom", 40)
            parameters.zoom = 0
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            release()
        }
    }

    /**
     * Grants the camera permission before the activity is created, so setup opens the camera
     * instead of showing the permission overlay.
     */
    private fun launch(): MagnifierActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
    }

    /**
     * Reads the activity's private field named camera by reflection, so renaming that field breaks
     * these tests.
     */
    private val MagnifierActivity.camera: Camera get() = ReflectionHelpers.getField(this, "camera")

    /**
     * Calls the bar's listener directly with fromUser true, bypassing the SeekBar's own progress
     * and max, so a value like 99 reaches the activity unclamped.
     */
    private fun MagnifierActivity.seek(id: Int, progress: Int) {
        val bar = findViewById<SeekBar>(id)
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, progress, true)
    }

    @Test
    fun start_opensMagnifierFromAnyContext() {
        MagnifierFeature.start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MagnifierActivity::class.java.name, intent.component!!.className)
        // Starting from an application context needs FLAG_ACTIVITY_NEW_TASK, so the intent must
        // carry it.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun withPermission_previewStartsOnLargestSize() {
        val camera = launch().camera
        assertTrue(shadowOf(camera).isPreviewing)
        // The test name takes 640 as the widest preview size the shadow camera offers.
        assertEquals(640, camera.parameters.previewSize.width)
    }

    @Test
    fun zoom_followsSliderAndPinch_withinLimits() {
        val activity = launch()
        val zoomBar = activity.findViewById<SeekBar>(R.id.mg_seek_zoom)
        assertEquals(40, zoomBar.max)
        activity.seek(R.id.mg_seek_zoom, 25)
        assertEquals(25, activity.camera.parameters.zoom)
        // 99 is past the max, so the activity itself must clamp the zoom to 40.
        activity.seek(R.id.mg_seek_zoom, 99)
        assertEquals(40, activity.camera.parameters.zoom)

        val pinch = PinchDetector.last!!
        // From zoom 40, factor 2.5 must give 15 and move the slider to 15 as well; the test fixes
        // these values, not the formula behind them.
        pinch.pinch(2.5f)
        assertEquals(15, activity.camera.parameters.zoom)
        assertEquals(15, zoomBar.progress)
        // A huge factor pins zoom at the max 40 and a tiny one at 0, so pinching never leaves
        // 0..40.
        pinch.pinch(10f)
        assertEquals(40, activity.camera.parameters.zoom)
        pinch.pinch(0.01f)
        assertEquals(0, activity.camera.parameters.zoom)
    }

    @Test
    fun brightnessSlider_setsWindowBrightness() {
        val activity = launch()
        activity.seek(R.id.mg_seek_brightness, 33)
        // Progress 33 must become 33/99 ≈ 0.333 window brightness.
        assertEquals(33 / 99f, activity.window.attributes.screenBrightness, 0.001f)
    }

    @Test
    fun torch_switchCamera_lensFrame() {
        val activity = launch()
        val torch = activity.findViewById<View>(R.id.mg_btn_flashlight)
        torch.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.parameters.flashMode)
        torch.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.parameters.flashMode)

        // Switching opens camera 1, the front one, restarts preview on it and hides the torch
        // button.
        activity.findViewById<View>(R.id.mg_btn_switch_camera).performClick()
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertTrue(shadowOf(activity.camera).isPreviewing)
        assertEquals(View.GONE, torch.visibility)

        val lens = activity.findViewById<View>(R.id.mg_lens_overlay)
        val toggle = activity.findViewById<View>(R.id.mg_btn_frame_toggle)
        // The frame toggle alternates: the first click shows the lens overlay, the second hides
        // it.
        toggle.performClick()
        assertEquals(View.VISIBLE, lens.visibility)
        toggle.performClick()
        assertEquals(View.GONE, lens.visibility)
    }

    @Test
    fun capture_writesNextFrameAsJpegUnderAlbum() {
        // Set before launch so the save goes under Pictures/放大测试.
        MagnifierFeature.configure { setAlbumFolderName("放大测试") }
        val activity = launch()
        val resolver = shadowOf(activity.contentResolver)
        val jpeg = ByteArrayOutputStream()
        // The shadow resolver's first insert is expected to return this uri, so writes to it land
        // in jpeg.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), jpeg)

        // The click only arms the capture; the image comes from the next preview frame.
        activity.findViewById<View>(R.id.mg_btn_capture).performClick()
        // One 640×480 frame in NV21 layout: a full luma plane plus half as many chroma bytes,
        // 460800 bytes in all.
        shadowOf(activity.camera).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2) { 0x80.toByte() })

        // Exactly one insert is expected, carrying the album path and the JPEG mime type.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("Pictures/放大测试", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val bytes = jpeg.toByteArray()
        // The stream must start with FF D8, the JPEG start-of-image marker.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        // The single update clears IS_PENDING, which makes the finished image visible to other
        // apps.
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
    }

    @Test
    fun frontOnlyDevice_opensItsOnlyCamera() {
        // The camera list is replaced by one front camera with id 0, and the back-camera feature
        // is turned off.
        ShadowCamera.clearCameraInfo()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = 1; orientation = 270 })
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, false)
        val activity = launch()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertTrue(shadowOf(activity.camera).isPreviewing)
    }

    @Test
    fun storageGrantWhilePaused_capturesOncePreviewRestarts() {
        // Built before the camera grant and set up after it, so the activity starts with the
        // camera open.
        val controller = Robolectric.buildActivity(MagnifierActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = controller.setup().get()
        // Before Android 10 saving asks for storage access first.
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is faked as 28 only around the click and restored in finally, since the static
        // field would otherwise leak into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            activity.findViewById<View>(R.id.mg_btn_capture).performClick()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val request = shadowOf(activity).lastRequestedPermission
        // As with the system dialog, the storage result arrives while the activity is paused.
        controller.pause()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        controller.resume()
        // After resume the pending capture must start, shown by its toast.
        assertEquals("正在拍照…", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutPermission_purposeOverlayShowsUntilGranted() {
        // No camera permission is granted here, so setup must show the overlay and request it.
        val controller = Robolectric.buildActivity(MagnifierActivity::class.java).setup()
        val activity = controller.get()
        val overlay = activity.findViewById<View>(R.id.mg_permission_overlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(
            activity.getString(R.string.mg_permission_purpose_camera),
            activity.findViewById<TextView>(R.id.mg_permission_text).text.toString(),
        )
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())

        // The system dialog pauses the activity; its result comes before onResume.
        controller.pause()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        // The overlay is hidden as soon as the grant arrives, while still paused.
        assertEquals(View.GONE, overlay.visibility)
        val opened = activity.camera
        controller.resume()
        // onResume must keep the camera opened in the result callback instead of opening another,
        // and preview must be running on it.
        assertSame(opened, activity.camera)
        assertTrue(shadowOf(activity.camera).isPreviewing)
    }
}
