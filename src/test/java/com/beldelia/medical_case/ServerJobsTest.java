/*
 * Exercises account, case, library and gold flows end to end. Each test registers a fresh user in
 * setUp, then either calls MedicalCaseApi through value, which receives the callback-taking call,
 * or posts raw parameters through TestServer.post. Because every test owns a new user, the single
 * search hit and the coin balance start from that user's own state.
 */
package com.beldelia.medical_case;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.beldelia.medical_case.TestServer.map;
import static com.beldelia.medical_case.TestServer.value;
import static com.beldelia.medical_case.TestServer.post;


import com.beldelia.medical_case.entity.LibraryEntity;
import com.beldelia.medical_case.entity.MedicalCaseEntity;
import com.beldelia.medical_case.entity.PersonalCaseEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.GsonUtils;
import unnamed.JsonUtil;
import unnamed.MedicalCaseApi;

/**
 * 账号、医案、医案库和金币的流程，经应用自己的网络类（HttpUtil、MedicalCaseApi）走到本地服务。
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The new user's login name, sent as the username in the password login test.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // xUtils is initialised with the application before the API calls use its HTTP layer.
        x.Ext.init(RuntimeEnvironment.getApplication());
        //每个测试注册自己的新用户，再用密码登录
        AppConfig.currentUser = TestServer.newUser();
        phone = AppConfig.currentUser.getLoginName();
    }

    @Test
    public void passwordLoginThenSignedCallListsTheNewUsersLibraries() {
        // The result of value is cast to the list type. The signed library-list URL goes with the
        // user's id.
        List<LibraryEntity> libraries = (List<LibraryEntity>) value(cb -> MedicalCaseApi.getLibraryListAll(
                AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), AppConfig.currentUser.getId(), cb));
        // A newly registered user's libraries must include one named 扫医案库.
        assertTrue(libraries.stream().anyMatch(l -> "扫医案库".equals(l.getName())));
    }

    @Test
    public void failureAnswerCarriesItsMessage() throws Exception {
        // A wrong password is sent with the real login name, so only the password differs.
        JSONObject wrong = new JSONObject(post(AppConfig.URL_LOGIN_PAS, map("username", phone, "password", "wrong")));
        assertEquals("0", wrong.getString("code"));
        assertEquals("用户名或密码错误", wrong.getString("message"));
    }

    @Test
    public void wrongSignGetsCode100() throws Exception {
        // The stored token's first 16 characters are overwritten before the URL is built, and the
        // server must answer that request with code 100.
        AppConfig.currentUser.setToken("0000000000000000" + AppConfig.currentUser.getToken().substring(16));
        String reply = post(AppConfig.buildSignedUrl(AppConfig.URL_GOLD_COINS), map("uid", AppConfig.currentUser.getId()));
        assertEquals("100", new JSONObject(reply).getString("code"));
    }

    @Test
    public void savedCaseIsFoundBySearch() {
        PersonalCaseEntity entity = new PersonalCaseEntity();
        entity.setPatientName("王五");
        entity.setMedicalText("胃脘胀痛三日，纳差");
        String uid = AppConfig.currentUser.getId();
        // The saved text contains the search keyword 胀痛, and because the user is new, exactly one
        // case can match.
        value(cb -> MedicalCaseApi.savePersonalCase(AppConfig.buildSignedUrl(AppConfig.URL_SAVE_MEDICALCASE), uid,
                JsonUtil.toJson(entity), false, cb));
        List<PersonalCaseEntity> found = (List<PersonalCaseEntity>) value(cb -> MedicalCaseApi.searchPersonalCases(
                AppConfig.buildSignedUrl(AppConfig.URL_SEARCH_MEDICALCASE), uid, "胀痛", 10, 1, cb));
        assertEquals(1, found.size());
        assertEquals("王五", found.get(0).getPatientName());
    }

    @Test
    public void libraryAddedRenamedAndDeleted() {
        String uid = AppConfig.currentUser.getId();
        // Each step depends on the state the previous one left. The second add of the same name is
        // refused, and renaming to 写医案库 is refused because the user already has that library. The
        // rename to 外科 keeps the id, 写医案库 cannot be deleted, and deleting 外科 removes it.
        assertEquals("添加成功", value(cb -> MedicalCaseApi.addConsiliascase(
                AppConfig.buildSignedUrl(AppConfig.URL_ADD_MEDICALCASEDB), uid, "内科", "2", cb)));
        assertEquals("text:医案库名称已存在", value(cb -> MedicalCaseApi.addConsiliascase(
                AppConfig.buildSignedUrl(AppConfig.URL_ADD_MEDICALCASEDB), uid, "内科", "2", cb)));
        String id = library("内科").getId();
        assertEquals("修改失败，医案库名称已存在", value(cb -> MedicalCaseApi.updateConsiliascase(
                AppConfig.buildSignedUrl(AppConfig.URL_MODIFY_MEDICALCASEDBNAME), uid, id, "写医案库", "2", cb)));
        value(cb -> MedicalCaseApi.updateConsiliascase(
                AppConfig.buildSignedUrl(AppConfig.URL_MODIFY_MEDICALCASEDBNAME), uid, id, "外科", "2", cb));
        // The same id under the new name shows that the rename changed the existing library rather
        // than creating another one.
        assertEquals(id, library("外科").getId());
        assertEquals("text:默认医案库不能删除", value(cb -> MedicalCaseApi.removeCase(
                AppConfig.buildSignedUrl(AppConfig.URL_DELETE_MEDICALCASEDB), uid, library("写医案库").getId(), cb)));
        assertEquals("删除成功", value(cb -> MedicalCaseApi.removeCase(
                AppConfig.buildSignedUrl(AppConfig.URL_DELETE_MEDICALCASEDB), uid, id, cb)));
        // library returns null when no name matches, which confirms the deletion.
        assertEquals(null, library("外科"));
    }

    @Test
    public void openingACaseChargesGoldOnce() throws Exception {
        Map<String, String> params = map("uid", AppConfig.currentUser.getId(), "keyword", "失眠", "pages", "1", "pageSize", "10");
        String data = new JSONObject(request(AppConfig.URL_NORMOL_MEDICALCASEDATA, params)).getString("data");
        // The first case of the public search for 失眠 is the one that gets opened.
        MedicalCaseEntity opened = ConvertUtils.parseJsonArray(data, MedicalCaseEntity.class).get(0);
        // The opened case is sent as its Gson JSON, with resource set to 1.
        params = map("uid", AppConfig.currentUser.getId(), "token", AppConfig.currentUser.getToken(),
                "bigCasejson", GsonUtils.getGson().toJson(opened), "resource", "1");
        int before = coins();
        assertEquals("1", new JSONObject(request(AppConfig.URL_HISTORY_GOLD, params)).getString("code"));
        // Opening a case once costs 2 coins, so a balance of 50 becomes 48.
        assertEquals(before - 2, coins());
        request(AppConfig.URL_HISTORY_GOLD, params);
        // Opening the same case again must not charge again: the balance stays at before minus 2.
        assertEquals(before - 2, coins());
        String ledger = request(AppConfig.URL_GOLD_LIST, map("uid", AppConfig.currentUser.getId(), "pageNo", "1", "pageSize", "10"));
        // The ledger must record the charge under 查看医案.
        assertTrue(ledger.contains("查看医案"));
    }

    private int coins() throws Exception {
        String reply = request(AppConfig.URL_GOLD_COINS, map("uid", AppConfig.currentUser.getId()));
        // The balance comes back as a string in data.coins and is parsed to an int. A non-numeric
        // value throws NumberFormatException.
        return Integer.parseInt(new JSONObject(reply).getJSONObject("data").getString("coins"));
    }

    private LibraryEntity library(String name) {
        List<LibraryEntity> libraries = (List<LibraryEntity>) value(cb -> MedicalCaseApi.getLibraryListAll(
                AppConfig.buildSignedUrl(AppConfig.URL_GET_MEDICALCASEDB), AppConfig.currentUser.getId(), cb));
        // Returns the first library with exactly that name, or null when none matches.
        return libraries.stream().filter(l -> name.equals(l.getName())).findFirst().orElse(null);
    }

    private static String request(String url, Map<String, String> params) {
        // Every raw request in this class goes through buildSignedUrl before TestServer.post.
        return post(AppConfig.buildSignedUrl(url), params);
    }
}
