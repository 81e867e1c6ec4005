package com.selvevia.android.callmed.ui.mine.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.location.LocationReporter;
import com.selvevia.android.callmed.ui.common.LoadImageActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The epidemic prevention reports of a driver in Beijing, whose policy asks for all
 * three reports: the list of their states, then each report as the driver fills it in and sends
 * it; the list follows each report it is told of.
 */
public class PreventionTest extends AppHarness {
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void beijingAsksForReports() {
        server.state.table("preventionCities").add(JSON.parseObject("{cityName:'北京市',limit:true,templateId:3,template:{"
                + "health:'YES',temperature:'YES',maskPhoto:'YES',healthQrcode:'YES',tripQrcode:'NO',vehicleClean:'DISABLE',"
                + "address:'YES',nucleicDate:'YES',nucleicReport:'YES',vaccinesCount:'YES',vaccinesRecord:'YES'}}"));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The security centre lists each report's state; only a report to (re)do opens. */
    @Test
    public void statusOfEachReport() {
        report("HEALTHY", "PASS", "2020-01-01 08:00:00");
        report("NUCLEIC", "REJECT", TODAY + " 08:00:00").put("auditMessage", "报告已过期");
        report("VACCINE", "PASS", TODAY + " 08:00:00");
        MainActivity main = home();
        inBeijing();
        main.findViewById(R.id.left_view).performClick();
        UserPersonalActivity centre = follow(UserPersonalActivity.class);
        item(centre.findViewById(R.id.recyclerview), 4).performClick();
        RecyclerView rows = follow(PreventActivity.class).findViewById(R.id.rv);
        waitUntil(() -> count(rows) == 3);
        assertEquals("健康上报 未上报", row(rows, 0));
        assertEquals("核酸检测 审核驳回", row(rows, 1));
        assertEquals("新冠疫苗接种凭证 审核通过", row(rows, 2));
        item(rows, 2).performClick();
        item(rows, 1).performClick();
        List<Intent> opened = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().contains(".Prevent")) {
                opened.add(i);
            }
        }
        assertEquals(1, opened.size());
        assertEquals(PreventNucleicAcidActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("REJECT", opened.get(0).getStringExtra("status"));
    }

    /** The daily health report, with a photo from the camera and one from the gallery. */
    @Test
    public void dailyHealthReport() throws Exception {
        RecyclerView rows = reports();
        item(rows, 0).performClick();
        PreventHealthActivity health = follow(PreventHealthActivity.class);
        waitUntil(() -> health.findViewById(R.id.tv_health_mast).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, health.findViewById(R.id.ll_healthyCarDisinfectFullPhoto).getVisibility());
        pick(health, R.id.tv_health);
        pick(health, R.id.tv_temperature);
        pick(health, R.id.tv_healthy_code);
        picture(health, R.id.tv_healthyCodeFullPhoto);
        health.findViewById(R.id.tv_healthyMaskFullPhoto).performClick();
        Intent shoot = started(PreventCameraActivity.class);
        PreventCameraActivity camera = open(PreventCameraActivity.class, shoot);
        camera.findViewById(R.id.ll_task).performClick();
        waitUntil(camera::isFinishing);
        shadowOf(health).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertFalse(health.findViewById(R.id.btn_upload).isEnabled());
        ((EditText) health.findViewById(R.id.et_address)).setText("北京市东城区东四十条1号");
        health.findViewById(R.id.btn_upload).performClick();
        waitUntil(health::isFinishing);
        JSONObject sent = latest("HEALTHY");
        assertEquals("YES", sent.getString("healthyCondition"));
        assertEquals("35.0", sent.getString("healthyTemperature"));
        assertEquals("GREEN", sent.getString("healthyCodeStatus"));
        assertNotNull(stored(sent.getString("healthyMaskPhoto")));
        assertNotNull(stored(sent.getString("healthyCodePhoto")));
        waitUntil(() -> "健康上报 未审核".equals(row(rows, 0)));
    }

    /** A nucleic-acid test with its date and report picture. */
    @Test
    public void nucleicAcidTest() throws Exception {
        RecyclerView rows = reports();
        item(rows, 1).performClick();
        PreventNucleicAcidActivity nucleic = follow(PreventNucleicAcidActivity.class);
        waitUntil(() -> nucleic.findViewById(R.id.tv_mast).getVisibility() == View.VISIBLE);
        pick(nucleic, R.id.tv_date);
        picture(nucleic, R.id.tv_upload);
        nucleic.findViewById(R.id.btn_upload).performClick();
        waitUntil(nucleic::isFinishing);
        JSONObject sent = latest("NUCLEIC");
        assertEquals(TODAY, sent.getString("nucleicTime"));
        assertNotNull(stored(sent.getString("nucleicPhoto")));
        waitUntil(() -> "核酸检测 未审核".equals(row(rows, 1)));
    }

    /** The vaccination proof, its dose and picture, where the city sets nothing about a nucleic-acid picture. */
    @Test
    public void vaccinationProof() throws Exception {
        server.state.rows("preventionCities", "cityName", "北京市").get(0).getJSONObject("template").remove("nucleicReport");
        RecyclerView rows = reports();
        item(rows, 2).performClick();
        PreventProofActivity proof = follow(PreventProofActivity.class);
        waitUntil(() -> proof.findViewById(R.id.tv_mast).getVisibility() == View.VISIBLE);
        pick(proof, R.id.tv_num);
        picture(proof, R.id.tv_upload);
        proof.findViewById(R.id.btn_upload).performClick();
        waitUntil(proof::isFinishing);
        JSONObject sent = latest("VACCINE");
        assertEquals("1", sent.getString("vaccineNumber"));
        assertNotNull(stored(sent.getString("vaccinePhoto")));
        waitUntil(() -> "新冠疫苗接种凭证 未审核".equals(row(rows, 2)));
    }

    /** A refused report reopens with its reason and saved values, and is sent again as it stands, picture not reloaded. */
    @Test
    public void refusedReportSentAgain() {
        JSONObject file = JSON.parseObject("{path:'2024/01/02/nucleic.png',fileName:'nucleic.png'}");
        file.put("data", new byte[]{1});
        server.state.table("files").add(file);
        JSONObject refused = report("NUCLEIC", "REJECT", TODAY + " 08:00:00");
        refused.put("auditMessage", "报告已过期");
        refused.put("nucleicTime", "2024-01-01");
        refused.put("nucleicPhoto", "2024/01/02/nucleic.png");
        RecyclerView rows = reports();
        item(rows, 1).performClick();
        PreventNucleicAcidActivity nucleic = follow(PreventNucleicAcidActivity.class);
        waitUntil(() -> nucleic.findViewById(R.id.btn_upload).isEnabled());
        assertEquals("驳回原因:报告已过期", text(nucleic, R.id.tv_error_msg));
        assertEquals("2024-01-01", text(nucleic, R.id.tv_date));
        nucleic.findViewById(R.id.btn_upload).performClick();
        waitUntil(nucleic::isFinishing);
        assertEquals("UPLOAD", latest("NUCLEIC").getString("auditStatus"));
        assertEquals("2024/01/02/nucleic.png", latest("NUCLEIC").getString("nucleicPhoto"));
        assertEquals(1, server.state.table("files").size());
    }

    /**
     * In a city that limits going online, a refused report keeps the driver off the road and the
     * popup leads to the reports; once each report is passed or under review the driver goes online.
     */
    @Test
    public void reportsLiftTheLimit() {
        report("HEALTHY", "UPLOAD", TODAY + " 08:00:00");
        JSONObject nucleic = report("NUCLEIC", "REJECT", TODAY + " 08:00:00");
        report("VACCINE", "PASS", TODAY + " 08:00:00");
        MainActivity main = figures(home());
        deviceAt(39.9087, 116.3975);
        inBeijing();
        press(main, R.id.rl_running, R.id.btn_confirm);
        press(main, 0, R.id.tv_go_prevent);
        started(PreventActivity.class);
        nucleic.put("auditStatus", "PASS");
        press(main, R.id.rl_running, R.id.btn_confirm);
        waitUntil(() -> server.state.accountByPhone(PHONE).profile.getBooleanValue("ready"));
        assertNull(shownView(R.id.tv_go_prevent));
    }

    /** The report list, as the security centre opens it, of a driver signed in and located in Beijing. */
    private RecyclerView reports() {
        loggedIn();
        inBeijing();
        RecyclerView rows = open(PreventActivity.class, new Intent(app(), PreventActivity.class)).findViewById(R.id.rv);
        waitUntil(() -> count(rows) == 3);
        return rows;
    }

    /** A location fix in Beijing, as the location service reports it. */
    private static void inBeijing() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        LocationReporter.saveLocation(fix);
    }

    /** A report the driver sent earlier, with the state customer service gave it. */
    private JSONObject report(String type, String status, String time) {
        JSONObject report = new JSONObject();
        report.put("id", server.state.nextId());
        report.put("driverId", "10001");
        report.put("type", type);
        report.put("auditStatus", status);
        report.put("createTime", time);
        server.state.table("preventionReports").add(report);
        return report;
    }

    private JSONObject latest(String type) {
        List<JSONObject> sent = server.state.rows("preventionReports", "type", type);
        return sent.get(sent.size() - 1);
    }

    private JSONObject stored(String path) {
        List<JSONObject> files = server.state.rows("files", "path", path);
        return files.isEmpty() ? null : files.get(0);
    }

    /** Opens the picker behind a view and takes its first choice. */
    private static void pick(Activity screen, int view) {
        screen.findViewById(view).performClick();
        waitUntil(() -> shownView(R.id.tv_color_finish) != null);
        click(shownView(R.id.tv_color_finish));
    }

    /** Picks a picture from the gallery for the view's slot. */
    private void picture(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        picked(screen, started(LoadImageActivity.class));
    }

    private static String row(RecyclerView rows, int position) {
        View row = item(rows, position);
        return text(row, R.id.tv_title) + " " + text(row, R.id.tv_status);
    }
}
