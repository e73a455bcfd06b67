/*
 * Pins the exact output of Md5Util.md5 and of several StringUtil helpers: field extraction from
 * spoken case text, the tourist check, blank and default handling, and integer parsing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void signMd5IsHexWithoutLeadingZeros() throws Exception {
        // the sign of a path: the server computes the same digest, so its form must not change
        String path = "/api/login_token?token=0123456789abcdef";
        // BigInteger.toString(16) never pads, so the expected value has no leading zeros; md5 must
        // produce the same form.
        String expected = new BigInteger(1, MessageDigest.getInstance("MD5").digest(path.getBytes())).toString(16);
        assertEquals(expected, Md5Util.md5(path));
        // "a" digests to 0cc175b9...: the leading zero is dropped
        assertEquals("cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
        // The empty string's digest starts with d, so all 32 hex digits are kept.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
    }

    @Test
    public void extractFieldsSplitsSpokenCaseIntoFields() {
        // Each label's value runs up to the next known label: 张三 stops at 性别, and 40 stops at 舌苔.
        Map<String, String> fields = StringUtil.extractFields("姓名张三性别男年龄40舌苔薄白");
        assertEquals("张三", fields.get("姓名"));
        assertEquals("男", fields.get("性别"));
        assertEquals("40", fields.get("年龄"));
        assertEquals("薄白", fields.get("舌苔"));
        // 既往史's value stops at 方剂, so 方剂 must be a known label too.
        assertEquals("高血压病史", StringUtil.extractFields("既往史高血压病史方剂桂枝汤").get("既往史"));
        // Text with no known label gives an empty map, not null.
        assertTrue(StringUtil.extractFields("没有字段").isEmpty());
    }

    @Test
    public void touristAndBlankRules() {
        assertTrue(StringUtil.isTourist("游客"));
        assertFalse(StringUtil.isTourist("医生"));
        // The text "null" counts as blank.
        assertTrue(StringUtil.isBlank("null"));
        // A single space counts as blank and is replaced by DEFAULT_VALUE, "--".
        assertEquals("--", StringUtil.nullToDefault(" ", StringUtil.DEFAULT_VALUE));
        // Text that cannot be parsed gives 0 rather than an exception.
        assertEquals(0, StringUtil.parseIntSafe("x1"));
    }
}
