/*
 * Accepts only strings of exactly eleven ISO digits whose first digit is 1; both the per-character
 * digit check and the regular expression must pass.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各种电话相关的工具类
 * 
 * 
 */
public class PhoneUtil {


  /**
   * 检查是否是电话号码
   * 
   * @param srcNumber 传入的电话号码
   * @return 如果是电话号码返回true，否则返回false
   */
  public static boolean isPhoneNumber(String srcNumber) {
      // For example, eleven digits starting with 1 pass, while ten digits or a leading 2 return
      // false.
      if (!TextUtils.isEmpty(srcNumber) && 11 == srcNumber.length()) {
          for (int i = 0; i < 11; i++) {
              if (!PhoneNumberUtils.isISODigit(srcNumber.charAt(i))) {
                  return false;
              }
          }
          // 正则表达式
          Pattern pattern = Pattern.compile("^1[0-9]{10}$");
          Matcher matcher = pattern.matcher(srcNumber);
          return matcher.matches();
      }
      return false;
  }
    
  

}
