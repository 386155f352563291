/*
 * Shortcut tile that opens a camera. On launch it walks a fixed list of package and activity
 * pairs, starting the first one whose package AppManager knows. An empty activity name opens that
 * package's launcher entry instead. If no listed camera starts, it falls back to launchInPackage
 * with the image-capture intent. The list order sets priority: named activities come first, bare
 * packages last.
 */
package net.brivilin.launcher.viewmodels;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Pair;

import java.util.List;

import com.google.common.collect.Lists;

import net.brivilin.launcher.cache.TileRegistry;
import net.brivilin.launcher.models.AppManager;

public class CameraTile extends ShortcutTile {
    /**
     * Walked top down, and the first successful start wins. The first 26 entries name an activity,
     * and the last 12 leave it empty. com.android.camera, for example, is tried with four activity
     * names before its launcher entry. A repeated pair, such as the HTC CameraEntry one, is simply
     * tried again after an earlier failure.
     */
    public static final List<Pair<String, String>> cameraActivities = Lists.newArrayList();

    static {
        cameraActivities.add(new Pair<String, String>("com.oppo.gallery3d", "com.oppo.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.huawei.camera", "com.huawei.camera"));
        cameraActivities.add(new Pair<String, String>("com.android.camera", "com.android.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.motorola.camera", "com.motorola.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.android.camera", "com.android.camera.CameraEntry"));
        cameraActivities.add(new Pair<String, String>("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.google.android.camera", "com.android.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"));
        cameraActivities.add(new Pair<String, String>("com.google.android.GoogleCamera", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.android.gallery3d", "com.android.hwcamera"));
        cameraActivities.add(new Pair<String, String>("com.android.gallery3d", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.htc.camera", "com.htc.camera.CameraEntry"));
        cameraActivities.add(new Pair<String, String>("com.lge.camera", "com.lge.camera.CameraAppLauncher"));
        cameraActivities.add(new Pair<String, String>("com.arcsoft.camera", "com.arcsoft.camera.LaunchActivity"));
        cameraActivities.add(new Pair<String, String>("com.pantech.app.vegacamera", "com.pantech.app.vegacamera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.htc.camera", "com.htc.camera.CameraEntry"));
        cameraActivities.add(new Pair<String, String>("com.oppo.camera", "com.oppo.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.lge.camera", "com.lge.camera.CamLoading"));
        cameraActivities.add(new Pair<String, String>("com.android.hwcamera", "com.android.hwcamera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.google.android.gallery3d", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.android.camera", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.pantech.app.skycamera", "com.pantech.app.skycamera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.android.camera2", "com.android.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.android.camera", "com.android.camera.CameraActivity"));
        cameraActivities.add(new Pair<String, String>("com.android.gallery3d", "com.android.camera.Camera"));
        cameraActivities.add(new Pair<String, String>("com.meizu.media.camera", "com.meizu.media.camera.CameraLauncher"));
        cameraActivities.add(new Pair<String, String>("com.google.android.GoogleCamera", ""));
        cameraActivities.add(new Pair<String, String>("com.sonyericsson.android.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.motorola.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.lge.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.sec.android.app.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.oppo.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.android.hwcamera", ""));
        cameraActivities.add(new Pair<String, String>("com.android.asuscamera", ""));
        cameraActivities.add(new Pair<String, String>("com.htc.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.mediatek.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.android.camera", ""));
        cameraActivities.add(new Pair<String, String>("com.android.camera2", ""));
    }

    /**
     * Shared by every CameraTile; used only when no listed camera starts.
     */
    public static final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    private CameraTile() {
        super(TileRegistry.cameraName, TileRegistry.cameraIcon, "camera");
    }

    public static CameraTile create() {
        return new CameraTile();
    }

    @Override
    protected boolean onLaunch(Context context) {
        // Short-circuits, so the capture-intent fallback runs only when tryLaunchKnownCamera
        // returns false.
        return tryLaunchKnownCamera(context) || launchInPackage(context, context.getPackageManager(), captureIntent);
    }

    // Launches the first installed camera from the list; an empty activity name means the package's launcher entry.
    private boolean tryLaunchKnownCamera(Context context) {
        AppManager appManager = AppManager.getInstance();

        for (Pair<String, String> camera : cameraActivities) {
            // Only the package is checked, not the activity. A wrong activity name surfaces as an
            // exception from startActivity, and the loop moves on. On a device with
            // com.android.camera but without com.android.camera.Camera, that entry throws, and the
            // CameraEntry entry is tried next.
            if (appManager.getPackage(camera.first) != null) {
                try {
                    if (camera.second.length() > 0) {
                        // Explicit component start of the listed activity.
                        context.startActivity(new Intent().setComponent(new ComponentName(camera.first, camera.second)));
                    } else {
                        // The MAIN/LAUNCHER intent is limited by setPackage to the listed package,
                        // so it opens that package's launcher activity.
                        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(camera.first));
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no known package is present or every start failed.
        return false;
    }

    @Override
    protected TileType getType() {
        return TileType.TYPE_CAMERA;
    }
}
