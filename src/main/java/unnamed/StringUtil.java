/*
 * Collects string helpers that treat null, whitespace-only and the literal text null as empty in
 * slightly different ways, plus extractFields, which splits medical-record text into a map from
 * field label to field content using one regular expression.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /*
     * 该表达式定义了一组正则, 用于提取病历表字段
     */
    private static final String REGEXP_MEDICAL_FIELDS =
                    "("
                    + "患者编号"
                    + "|就诊日期"
                    + "|就诊次数"
                    + "|姓名"
                    + "|性别"
                    + "|年龄"
                    + "|医生"
                    + "|既往史"
                    + "|临床表现"
					+ "|医学检查"
                    + "|舌质"
                    + "|舌苔"
                    + "|脉象"
                    + "|中医疾病"
                    + "|中医证候"
					+ "|西医疾病"
                    + "|治法"
                    + "|方剂"
                    + "|用药"
                    + "|针灸治疗"
					+ "|其他疗法"
					+ "|其它疗法"
                    + "|综合疗法"
                    + ")"
                    + "((?:(?!"
                    + "患者编号"
				    + "|就诊日期"
				    + "|就诊次数"
				    + "|姓名"
				    + "|性别"
				    + "|年龄"
				    + "|医生"
				    + "|既往史"
				    + "|临床表现"
				    + "|医学检查"
				    + "|舌质"
				    + "|舌苔"
				    + "|脉象"
				    + "|中医疾病"
				    + "|中医证候"
				    + "|西医疾病"
				    + "|治法"
				    + "|方剂"
				    + "|用药"
				    + "|针灸治疗"
				    + "|其他疗法"
				    + "|其它疗法"
				    + "|综合疗法"
                    + ")[\\s\\S])+)";
    public static final String DEFAULT_VALUE = "--";
    public static final String STR_AT = "@";

    /*
     * 字符串空
     */
    public static final String STR_EMPTY = "";

	public static boolean isTourist(String userType) {

		return "游客".equals(userType);
	}

    public static String nullToEmpty(String value){
        // Null, empty, whitespace-only and null in any letter case all become the empty string;
        // other values, even with surrounding spaces, are returned unchanged.
        if(value == null || TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || "".equals(value.trim())){
            return STR_EMPTY;
        }
        return value;
    }
    
    public static String nullToDefault(String value,String defaultString){
        if(value == null || TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || "".equals(value.trim())){
            return defaultString;
        }
        return value;
    }


    /*
     * 是否有值
     */
    public static boolean isNotEmpty(String str){
        // Unlike isBlank, the null-text check here is made after trimming, so " null " counts as
        // empty here but not as blank in isBlank.
        if(str == null || str.trim().length() ==0 || "null".equalsIgnoreCase(str.trim())){
            return false;
        }
        return true;
    }
    
    /*
     * 返回输入字符串，如果是空则设为 0
     */
    public static String emptyToZero(String value){
        if(TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) || "".equals(value.trim())){
            return "0";
        }
        return value;
    }
    
    /*
     * 返回是否输入
     */
    public static boolean isEmpty(String value){
        // Only null and zero length count as empty; whitespace and the text null do not.
        if(value == null || value.length() ==0){
            return true;
        }
        return false;
    }

    /** 当存在时判断是否相等*/
    public static boolean equalsIfPresent(String value1,String value2){
        // Two blank values return false even though both are absent.
        if(!isBlank(value1) && !isBlank(value2)){
            return value1.equals(value2);
        }else{
            return false;
        }
    }

    /**
     * Returns 0 for blank or unparsable text; leading or trailing spaces also fail parsing, so "
     * 5" gives 0.
     */
    public static int parseIntSafe(String intStr){
        int result = 0;
        if(!TextUtils.isEmpty(intStr) && !"null".equalsIgnoreCase(intStr) && !"".equals(intStr.trim())){
            try {
                result = Integer.valueOf(intStr);
            } catch (Exception e) { }
        }
        return result;
    }

    public static boolean isBlank(String value){
        return value == null || "null".equalsIgnoreCase(value) || "".equals(value.trim());
    }

    public static String toStringSafe(Object obj){
        return null == obj ? STR_EMPTY : String.valueOf(obj);
    }

    public static boolean isEqual(String s1, String s2) {
        // s1 must not be null, or this throws NullPointerException; s2 may be null.
        return s1.equals(s2);
    }


    /**
     * StringUtil.extractFields 方法
     * Desc: 提取病历文本字段  
     *
     * @param text
     * @return  Map<String,String> 字段名到字段内容的映射，字段名见 REGEXP_MEDICAL_FIELDS
     */
    public static Map<String, String> extractFields(final String text) {
        //1. 编译正则表达式
        Pattern pat = Pattern.compile(REGEXP_MEDICAL_FIELDS);
        //2. 打开正则匹配器
        Matcher matcher = pat.matcher(text);
        //3. 准备 Map 数据
        Map<String, String> result = new HashMap<String,String>();
        // In the pattern, group 1 matches one label and group 2 takes one or more characters,
        // newlines included, as long as no label starts at that character, so each field runs up
        // to the next label or the end of the text; text must not be null.
        String strKey;
        String strValue;
        //4. 循环提取
        while (matcher.find()) {
            // For example 姓名A性别B yields 姓名 to A and 性别 to B; a label followed directly by another
            // label gets no entry, a repeated label keeps its last content, and 其他疗法 and 其它疗法 stay
            // separate keys.
            strKey = matcher.group(1);
            strValue = matcher.group(2);
            result.put(strKey, strValue);
            LogUtil2.log("循环中的切割strkey" + matcher.group(1) + ",strValue=" + strValue);
        }
        return result;
    }
    
    

}
