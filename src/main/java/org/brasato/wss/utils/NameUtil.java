package org.brasato.wss.utils;

/**
 * 把姓名拆成姓与名，识别常见复姓
 */
public class NameUtil {

    private static final String[] COMPOUND_SURNAMES = {"欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫",
            "万俟", "闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔", "申屠",
            "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "令狐", "轩辕", "呼延", "百里", "东郭",
            "南门", "西门", "左丘", "梁丘", "第五", "完颜", "拓跋"};

    private final String surname;
    private final String name;

    private NameUtil(String fullName) {
        String full = fullName == null ? "" : fullName.trim();
        int split = full.length() > 1 ? 1 : full.length();
        if (full.length() > 2) {
            for (String compound : COMPOUND_SURNAMES) {
                if (full.startsWith(compound)) {
                    split = 2;
                    break;
                }
            }
        }
        surname = full.substring(0, split);
        name = full.substring(split);
    }

    public static NameUtil getInstance(String fullName) {
        return new NameUtil(fullName);
    }

    /** 姓 */
    public String getSurname() {
        return surname;
    }

    /** 名 */
    public String getName() {
        return name;
    }
}
