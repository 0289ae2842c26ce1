/*
 * The start command's host (the phone is Robolectric here): starts the portal server replacement,
 * launches the app's launcher activity, or the activity named by -Dstart (e.g. PortalIndexActivity),
 * follows the activities it starts as the system would, lets each settle, prints what the screen
 * shows (title, texts, buttons, an open dialog) and writes a PNG of it to target/screen.png.
 * The user is taken to allow the permissions the app asks for. It creates nothing that the app holds.
 *
 *   mvn -q test -Dtest=StartApp -Dtest.quiet=false [-Dstart=PortalIndexActivity]
 */
package portalserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final PortalServer SERVER = PortalServer.start();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        String name = System.getProperty("start", "SplashActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(app, name.contains(".") ? name
                : "com.bririlix.ap5.asusitmobileportal.views.activities." + name));
        System.out.println("portal service: " + SERVER.baseUrl());
        // the system binds the app's services when asked
        for (android.content.pm.ServiceInfo service : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(service.name);
            android.app.Service instance = Robolectric.buildService(type).create().get();
            ComponentName component = new ComponentName(app, service.name);
            shadowOf(app).setComponentNameAndServiceForBindService(component, instance.onBind(new Intent().setComponent(component)));
        }
        Activity activity = launch(intent);
        // Android keeps opening whatever activities the app starts, but here at most six are
        // followed, and an intent for another package ends the walk instead of opening that app.
        for (int hop = 0; hop < 6; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null
                    || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                if (next != null) {
                    System.out.println("started outside the app: " + next);
                }
                break;
            }
            System.out.println("-> " + next.getComponent().getShortClassName());
            activity = launch(next);
        }
        print(activity);
    }

    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for two seconds so that answers from the server arrive. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("==== screen: " + activity.getClass().getSimpleName() + " ====");
        System.out.println("title: " + activity.getTitle());
        View decor = activity.getWindow().getDecorView();
        texts(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- open dialog ----");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        int w = 540, h = 960;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, w, h);
        if (dialog != null && dialog.isShowing()) {
            canvas.drawARGB(0x80, 0, 0, 0);
            View dialogView = dialog.getWindow().getDecorView();
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w - 60, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            canvas.save();
            canvas.translate(30, (h - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        view.draw(canvas);
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "input" : "text";
            if (text != null && text.length() > 0 || view instanceof EditText) {
                System.out.println(indent + kind + ": " + text + (view.isEnabled() ? "" : " (disabled)"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
