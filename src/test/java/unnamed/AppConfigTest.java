package unnamed;

import static org.junit.Assert.assertEquals;

import com.beldelia.medical_case.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppConfig.buildSignedUrl signs the way LogoActivity.buildSignedUrl does (LogoActivity is not in
 * the build yet, so the expected value follows its code: md5 of the path after BASE_HOST_IP plus
 * "?token=" and the token's first 16 characters).
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void signsThePathWithTheFirstSixteenCharactersOfTheToken() throws Exception {
        UserEntity user = new UserEntity();
        user.setId("u42");
        user.setToken("0123456789abcdefTAIL");
        AppConfig.currentUser = user;

        String expectedSign = Md5Util.md5("/api/sign?token=0123456789abcdef");
        assertEquals(AppConfig.BASE_HOST_IP + "/api/sign?signs=" + expectedSign + "&userId=u42",
                AppConfig.buildSignedUrl(AppConfig.URL_SIGN));
    }
}
