package bestv.plugin.personal.model.personal;

import bestv.commonlibs.model.CommonModel;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * The student profile of the education account (GET student/info): role, student number, name,
 * gender, school, district, grade, class and contact phone.
 */
public class StudentMessageModel extends CommonModel implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public String studentRole;
        public String studentCode;
        public String studentName;
        public String studentGender;
        public String studentSchool;
        public String studentDistrict;
        public String studentGrade;
        public String studentClass;
        public String studentPhone;

        /** The profile keyed as the form and the update request name it; missing values are left out. */
        public TreeMap<String, String> changeMap() {
            TreeMap<String, String> map = new TreeMap<>();
            put(map, "studentRole", studentRole);
            put(map, "studentCode", studentCode);
            put(map, "studentName", studentName);
            put(map, "studentGender", studentGender);
            put(map, "studentSchool", studentSchool);
            put(map, "studentDistrict", studentDistrict);
            put(map, "studentGrade", studentGrade);
            put(map, "studentClass", studentClass);
            put(map, "studentPhone", studentPhone);
            return map;
        }

        private static void put(TreeMap<String, String> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }
    }
}
