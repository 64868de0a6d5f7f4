/*
 * Robolectric tests open face recognition through the device list's router action and drive the
 * screens it leads to: the face list, statistics, the edit screen and the gender dialog. setUp
 * registers the shared device, and open routes to index 0, takes the started intent from the
 * application and builds the screen from it. Faces are put on the device with AiUtil.faceRcgImport
 * before the list is opened. openFaceList and editFirstFace walk from the recognition screen to
 * the list and then to the edit screen. Tests that import faces first register a device number of
 * their own, and open then connects that device, as the connection check in the back test shows.
 */
package com.dratelor.play2.facerecognition;

import android.app.Application;
import android.content.Intent;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.ui.PlaySupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face recognition from the device list's router action; its face list and statistics. */
@RunWith(RobolectricTestRunner.class)
public class JVFaceRecognitionActivityTest {

    /**
     * The application, from which open reads the intent the router starts.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with OCT_DEVICE registered as Gate; a test that puts another device
        // afterwards opens that one instead.
        PlaySupport.putOctDevice(PlaySupport.OCT_DEVICE, "Gate");
    }

    private JVFaceRecognitionActivity open() {
        // Routes the faceRecognition action with deviceIndex 0; no screen is open yet, so the
        // started intent is taken from the application rather than from an activity.
        PlaySupport.route("play2", "faceRecognition", "deviceIndex", "0");
        PlaySupport.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JVFaceRecognitionActivity.class.getName(), intent.getComponent().getClassName());
        JVFaceRecognitionActivity screen = Robolectric.buildActivity(JVFaceRecognitionActivity.class, intent).setup().get();
        PlaySupport.settle();
        return screen;
    }

    /** The face list, as the screen's right button opens it. */
    private JVFaceListActivity openFaceList(JVFaceRecognitionActivity screen) {
        // The right button starts the face list; its intent is read without settle, then the list
        // screen is built and settled so its faces are loaded.
        screen.findViewById(R.id.right_btn).performClick();
        JVFaceListActivity faces = Robolectric.buildActivity(JVFaceListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        PlaySupport.settle();
        return faces;
    }

    @Test
    public void faceListOfAnEmptyDeviceAsksToAddAFace() {
        JVFaceRecognitionActivity screen = open();
        screen.findViewById(R.id.right_btn).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(JVFaceListActivity.class.getName(), list.getComponent().getClassName());
        // The device user admin is passed on to the face list in the extras.
        assertEquals("admin", list.getStringExtra("devUser"));

        JVFaceListActivity faces = Robolectric.buildActivity(JVFaceListActivity.class, list).setup().get();
        PlaySupport.settle();
        // showsText searches the whole window, from the decor view down, for the prompt to add a
        // face.
        assertTrue(PlaySupport.showsText(faces.getWindow().getDecorView(), faces.getString(R.string.face_no_please_enter)));
    }

    @Test
    public void statisticsOpenWithTheConnection() {
        JVFaceRecognitionActivity screen = open();
        // The statistics icon starts JVFaceStatisticDataActivity directly from the recognition
        // screen.
        screen.findViewById(R.id.statistics_imageview).performClick();
        Intent statistics = shadowOf(screen).getNextStartedActivity();
        assertEquals(JVFaceStatisticDataActivity.class.getName(), statistics.getComponent().getClassName());
        JVFaceStatisticDataActivity data = Robolectric.buildActivity(JVFaceStatisticDataActivity.class, statistics).setup().get();
        PlaySupport.settle();
        // One row per age range.
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) data.findViewById(R.id.face_recycler_view))
                .getAdapter().getItemCount());
    }

    @Test
    public void anImportedFaceIsListedByName() {
        // A device of its own: the stand-in devices keep their faces for the whole run.
        PlaySupport.putOctDevice("12340001", "Hall");
        JVFaceRecognitionActivity screen = open();
        // What the add screen sends once a photo and a name are chosen.
        com.dratelor.encode.AiUtil.faceRcgImport(0, 1, "F0001", "Alice", 2, "", "/9j/2Q==", "admin", "pw123456");
        // The import is settled before the list is opened, so the list reads the device after the
        // face is there.
        PlaySupport.settle();
        JVFaceListActivity faces = openFaceList(screen);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) faces.findViewById(R.id.face_recycler_view)).getAdapter();
        // Exactly one face, because this device number holds no other faces.
        assertEquals(1, adapter.getData().size());
        assertEquals("Alice", ((FaceBean) adapter.getData().get(0)).getFaceRcgName());
    }

    @Test
    public void backClosesTheOpenCalendarFirstAndThenDisconnects() {
        PlaySupport.putOctDevice("12340611", "Porch");
        JVFaceRecognitionActivity screen = open();
        // octIsConnect gives 1 once open has connected this device and 0 after the screen has
        // disconnected it.
        assertEquals(1, com.dratelor.Jni.octIsConnect("", 0, "12340611"));
        // Opening the calendar makes the first back press close it instead of the screen.
        screen.findViewById(R.id.date_imageview).performClick();

        screen.onBackPressed();
        // The first back press only hides calendar_layout; the screen is not finishing.
        assertFalse(screen.isFinishing());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.calendar_layout).getVisibility());

        screen.onBackPressed();
        // settle after the second back lets the disconnect complete before octIsConnect is read
        // again.
        PlaySupport.settle();
        assertTrue(screen.isFinishing());
        assertEquals(0, com.dratelor.Jni.octIsConnect("", 0, "12340611"));
    }

    @Test
    public void afterSelectAllReselectingOneFaceStillOffersSelectNone() {
        PlaySupport.putOctDevice("12340612", "Yard");
        JVFaceRecognitionActivity screen = open();
        com.dratelor.encode.AiUtil.faceRcgImport(0, 1, "F0612", "Ann", 2, "", "/9j/2Q==", "admin", "pw123456");
        com.dratelor.encode.AiUtil.faceRcgImport(0, 1, "F0613", "Bob", 1, "", "/9j/2Q==", "admin", "pw123456");
        PlaySupport.settle();
        JVFaceListActivity faces = openFaceList(screen);
        // delete_face_imageview turns on selection and right_btn then selects all; with both faces
        // selected, tapping the first row twice deselects it and selects it again.
        faces.findViewById(R.id.delete_face_imageview).performClick();
        faces.findViewById(R.id.right_btn).performClick();
        androidx.recyclerview.widget.RecyclerView list = faces.findViewById(R.id.face_recycler_view);
        PlaySupport.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.widget.TextView right = faces.findViewById(R.id.tv_right);
        assertEquals(faces.getString(R.string.album_show_select_allnot), right.getText().toString());
    }

    @Test
    public void aFaceWhoseDepartmentHoldsABracketOpensForEditing() {
        PlaySupport.putOctDevice("12340613", "Lab");
        // The face pictures' folder, as the app's start makes it (the path that play's settings
        // handed to the face screens).
        new java.io.File(com.dratelor.SelfConsts.DOWNLOAD_FACERCG_CACHE_PATH).mkdirs();
        JVFaceRecognitionActivity screen = open();
        // The department Lab [2] holds square brackets; the edit screen must show it unchanged.
        com.dratelor.encode.AiUtil.faceRcgImport(0, 1, "F0614", "Cy", 1, "Lab [2]", "/9j/2Q==", "admin", "pw123456");
        PlaySupport.settle();
        JVFaceAddActivity add = editFirstFace(screen);
        assertEquals("Lab [2]", ((android.widget.EditText) add.findViewById(R.id.search_department)).getText().toString());
    }

    @Test
    public void aGenderPickedThenCancelledIsNotSaved() {
        PlaySupport.putOctDevice("12340614", "Den");
        new java.io.File(com.dratelor.SelfConsts.DOWNLOAD_FACERCG_CACHE_PATH).mkdirs();
        JVFaceRecognitionActivity screen = open();
        // Gender 1 is imported, the value the final assertion expects to remain.
        com.dratelor.encode.AiUtil.faceRcgImport(0, 1, "F0615", "Dee", 1, "Lab", "/9j/2Q==", "admin", "pw123456");
        PlaySupport.settle();
        JVFaceAddActivity add = editFirstFace(screen);

        // Female is tapped in the gender dialog, which is then cancelled; the face is saved.
        add.findViewById(R.id.search_gender).performClick();
        android.app.Dialog genders = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView rows = genders.findViewById(R.id.item_height_120);
        // Position 1 is the second row of the dialog's list; btn_negative then cancels the dialog,
        // so this pick must not reach the saved face.
        rows.performItemClick(null, 1, 1);
        genders.findViewById(R.id.btn_negative).performClick();
        add.findViewById(R.id.right_btn).performClick();
        PlaySupport.settle();

        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) openFaceList(screen).findViewById(R.id.face_recycler_view)).getAdapter();
        // The saved face still has gender 1, as imported.
        assertEquals(1, ((FaceBean) adapter.getData().get(0)).getGender());
    }

    /** Opens the first face of the list for editing, from its dialog's edit button. */
    private JVFaceAddActivity editFirstFace(JVFaceRecognitionActivity screen) {
        // The first visit of the list stores the face's picture; the next one lists it from there.
        openFaceList(screen);
        // Only the list from the second openFaceList is used; the first call's screen is dropped.
        JVFaceListActivity faces = openFaceList(screen);
        androidx.recyclerview.widget.RecyclerView list = faces.findViewById(R.id.face_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row opens a dialog whose edit icon starts JVFaceAddActivity from the list
        // screen, so the intent is read from faces.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_imageview).performClick();
        android.content.Intent edit = shadowOf(faces).getNextStartedActivity();
        assertEquals(JVFaceAddActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(JVFaceAddActivity.class, edit).setup().get();
    }
}
