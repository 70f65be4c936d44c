/*
 * Models a JSON document made of a code, an ss flag and an ordered list of topics, each topic
 * holding a name, a type string and a list of content items. Gson fills the object tree from JSON
 * through the static parse methods, writing the public fields directly, while the getters and
 * setters give Java callers the same fields. The no-argument parse runs the embedded sample JSON
 * in data, so it yields six topics without any network call.
 */
package com.lanvezo.app.ui.eld.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * It extends no base class, so code, ss and dt are all declared here rather than inherited.
 */
public class EldPekingOperaBean {
    /**
     * Status number read from the code key; the sample sets it to 0, and a JSON lacking the key
     * also leaves the int default 0, so a 0 alone does not tell the two apart.
     */
    public int code;
    /**
     * Flag read from the ss key; true in the sample, false when the key is absent.
     */
    public boolean ss;
    /**
     * Topics in the order of the JSON array; null rather than empty when the dt key is missing,
     * and iterating it then throws NullPointerException.
     */
    public List<DtBean> dt;

    /**
     * Accessors for Java callers; Gson reads and writes the fields by reflection and does not go
     * through these methods.
     */
    public int getCode() {
        return code;
    }

    public boolean isSs() {
        return ss;
    }

    public List<DtBean> getDt() {
        return dt;
    }

    /**
     * Setters assign in place with no checks; setDt keeps the very list reference it is given, so
     * later changes to that list show through getDt.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }

    public void setDt(List<DtBean> dt) {
        this.dt = dt;
    }

    /**
     * Parses whatever data holds at call time: since data is public and not final, code that
     * reassigns it changes what this returns. With the embedded sample the result has code 0, ss
     * true and six topics.
     */
    public static EldPekingOperaBean parse() {
        return parse(data);
    }

    /**
     * Creates a fresh Gson for every call. Keys that match no field, such as subjectCode, iconUrl,
     * liveDate or displayOrder in the sample, are skipped; a null string returns null, and text
     * that is not valid JSON makes Gson throw JsonSyntaxException.
     */
    public static EldPekingOperaBean parse(String json) {
        return new Gson().fromJson(json, EldPekingOperaBean.class);
    }

    /**
     * One topic: its display name, a type string and the items under it. The sample uses six type
     * values, HEAD, SUBJECT_LIST, LIVE_BROADCAST_ENTRANCE, LATEST_COURSES, FAMOUS_SCHOOLS and
     * QUALITY_EDUCATION, each once, and every topic shares the same item class.
     */
    public static class DtBean {
        public String topicName;
        /**
         * A plain string, so any type value parses; telling topic kinds apart means comparing this
         * text, e.g. HEAD for the first topic in the sample.
         */
        public String topicType;
        /**
         * Items for this topic; in the sample HEAD has 8, SUBJECT_LIST 3, LIVE_BROADCAST_ENTRANCE
         * 1, LATEST_COURSES 3, FAMOUS_SCHOOLS 6 and QUALITY_EDUCATION 6.
         */
        public List<ContentVosBean> contentVos;

        public String getTopicName() {
            return topicName;
        }

        public String getTopicType() {
            return topicType;
        }

        public List<ContentVosBean> getContentVos() {
            return contentVos;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public void setContentVos(List<ContentVosBean> contentVos) {
            this.contentVos = contentVos;
        }

        /**
         * One item under a topic. A single class serves every topic type, so each topic fills only
         * some fields and the rest keep their defaults, null for strings and 0 for ints. For
         * example, a SUBJECT_LIST item in the sample sets only id and topicContentName, leaving
         * topicContentCover null and titleId 0.
         */
        public static class ContentVosBean {
            /**
             * Display name; the one field that every item in the sample sets.
             */
            public String topicContentName;
            /**
             * Cover image address; in the sample only HEAD items and the LIVE_BROADCAST_ENTRANCE
             * item set it.
             */
            public String topicContentCover;
            /**
             * Background image address, set only by QUALITY_EDUCATION items in the sample.
             */
            public String bgCover;
            /**
             * The pale and colour badge images are set together on every FAMOUS_SCHOOLS item and
             * on no other topic in the sample.
             */
            public String schoolBadgePale;
            public String schoolBadgeColour;
            /**
             * Item id as an int; SUBJECT_LIST, FAMOUS_SCHOOLS and QUALITY_EDUCATION items set it,
             * e.g. 565 for the first subject. HEAD items have no id key, so it reads 0 there, and
             * a JSON number beyond the int range makes Gson throw rather than truncate.
             */
            public int id;
            /**
             * Title id; present on LATEST_COURSES, FAMOUS_SCHOOLS and QUALITY_EDUCATION items,
             * e.g. 137749 for the first latest course, and 0 elsewhere.
             */
            public int titleId;
            /**
             * Numeric jump kind; the sample HEAD items use 1, 5 and 6, and the other topics omit
             * it, leaving 0.
             */
            public int jumpType;
            /**
             * Jump target id, 0 when absent: the jumpType 5 items in the sample carry jumpUrl and
             * no jumpId, while the jumpType 1 and 6 items carry one, e.g. 20 on the first HEAD
             * item.
             */
            public int jumpId;
            public String jumpUrl;
            /**
             * Colour text such as #77A9FF, kept as a string with no conversion in this class; only
             * HEAD items set it in the sample.
             */
            public String bannerBgColour;
            /**
             * Semester label, e.g. FIRST_SEMESTER on each HEAD item with jumpType 1; null on all
             * other items in the sample.
             */
            public String semester;
            /**
             * Subject and unit ids; HEAD jumpType 1 items and LATEST_COURSES items set both, while
             * QUALITY_EDUCATION items set only typeSubjectId, so the first of them reads subject
             * 142 and unit 0.
             */
            public int typeSubjectId;
            public int typeUnitId;

            /**
             * Accessors mirror the public fields one to one with no conversion or defaulting, so a
             * getter returns null or 0 exactly when the field holds it.
             */
            public String getTopicContentName() {
                return topicContentName;
            }

            public String getTopicContentCover() {
                return topicContentCover;
            }

            public void setTopicContentName(String topicContentName) {
                this.topicContentName = topicContentName;
            }

            public void setTopicContentCover(String topicContentCover) {
                this.topicContentCover = topicContentCover;
            }

            public String getBgCover() {
                return bgCover;
            }

            public String getSchoolBadgePale() {
                return schoolBadgePale;
            }

            public String getSchoolBadgeColour() {
                return schoolBadgeColour;
            }

            public int getId() {
                return id;
            }

            public int getTitleId() {
                return titleId;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getJumpId() {
                return jumpId;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getBannerBgColour() {
                return bannerBgColour;
            }

            public String getSemester() {
                return semester;
            }

            public int getTypeSubjectId() {
                return typeSubjectId;
            }

            public int getTypeUnitId() {
                return typeUnitId;
            }


            /**
             * Setters assign without validation, so any value, including negatives for the int
             * ids, is accepted.
             */
            public void setBgCover(String bgCover) {
                this.bgCover = bgCover;
            }

            public void setSchoolBadgePale(String schoolBadgePale) {
                this.schoolBadgePale = schoolBadgePale;
            }

            public void setSchoolBadgeColour(String schoolBadgeColour) {
                this.schoolBadgeColour = schoolBadgeColour;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitleId(int titleId) {
                this.titleId = titleId;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setJumpId(int jumpId) {
                this.jumpId = jumpId;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public void setBannerBgColour(String bannerBgColour) {
                this.bannerBgColour = bannerBgColour;
            }

            public void setSemester(String semester) {
                this.semester = semester;
            }

            public void setTypeSubjectId(int typeSubjectId) {
                this.typeSubjectId = typeSubjectId;
            }

            public void setTypeUnitId(int typeUnitId) {
                this.typeUnitId = typeUnitId;
            }

        }
    }

    /**
     * Sample JSON for the no-argument parse, built by string concatenation with escaped quotes and
     * line breaks that Gson treats as whitespace. It is mutable public static state shared by
     * every caller and read afresh on each parse() call. Keys absent from the bean classes, such
     * as liveDate, typeGradeName, typeSchoolName and homeRecommend, are dropped while parsing, so
     * their values never reach the object tree.
     */
    public static String data = "{\n" +
            "  \"dt\": [\n" +
            "    {\n" +
            "      \"topicName\": \"头图\",\n" +
            "      \"topicType\": \"HEAD\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级空课年终成绩单\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/01249ced-ad13-416d-b403-12f292de67cf1609830201261.jpg\",\n" +
            "          \"bannerBgColour\": \"#77A9FF\",\n" +
            "          \"jumpType\": 6,\n" +
            "          \"jumpId\": 20,\n" +
            "          \"jumpUrl\": \"\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"六年级学期总复习1\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/3c586702-c64c-4591-bb25-af9b2ec07adb1608789874000.jpg\",\n" +
            "          \"bannerBgColour\": \"#fce074\",\n" +
            "          \"jumpType\": 1,\n" +
            "          \"jumpId\": 134371,\n" +
            "          \"jumpUrl\": \"\",\n" +
            "          \"typeSubjectId\": 590,\n" +
            "          \"typeUnitId\": 2900,\n" +
            "          \"semester\": \"FIRST_SEMESTER\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级语文期末测评\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/658908b7-c2b2-4568-bf8c-9222fa1a4f9a1609204787759.jpg\",\n" +
            "          \"bannerBgColour\": \"#EB5AFF\",\n" +
            "          \"jumpType\": 5,\n" +
            "          \"jumpUrl\": \"https://ks.wjx.top/jq/102574694.aspx\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级数学期末测评\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/98e7668d-3562-4f77-a809-9ce46b78bef51609204857429.jpg\",\n" +
            "          \"bannerBgColour\": \"#DF6282\",\n" +
            "          \"jumpType\": 5,\n" +
            "          \"jumpUrl\": \"https://ks.wjx.top/jq/102576731.aspx\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级推荐一本书\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/65dfd174-a83c-472b-9587-2086c765a2e21608789720407.jpg\",\n" +
            "          \"bannerBgColour\": \"#6fbcf0\",\n" +
            "          \"jumpType\": 1,\n" +
            "          \"jumpId\": 131805,\n" +
            "          \"jumpUrl\": \"\",\n" +
            "          \"typeSubjectId\": 565,\n" +
            "          \"typeUnitId\": 3450,\n" +
            "          \"semester\": \"FIRST_SEMESTER\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级忆读书（1）\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/f7aa0c4d-cbc8-4926-b544-4b89ebcaf1c61608280732593.jpg\",\n" +
            "          \"bannerBgColour\": \"#6ebbf0\",\n" +
            "          \"jumpType\": 1,\n" +
            "          \"jumpId\": 130919,\n" +
            "          \"jumpUrl\": \"\",\n" +
            "          \"typeSubjectId\": 565,\n" +
            "          \"typeUnitId\": 3450,\n" +
            "          \"semester\": \"FIRST_SEMESTER\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级revision\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/9402da8e-5214-40c8-931b-d15d0c81e71c1608789755947.jpg\",\n" +
            "          \"bannerBgColour\": \"#ffcc55\",\n" +
            "          \"jumpType\": 1,\n" +
            "          \"jumpId\": 136156,\n" +
            "          \"jumpUrl\": \"\",\n" +
            "          \"typeSubjectId\": 541,\n" +
            "          \"typeUnitId\": 3522,\n" +
            "          \"semester\": \"FIRST_SEMESTER\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"五年级调查问卷\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/2ebc0daa-aa2f-49f3-8ff0-57c8d81ab1a71604377882708.png\",\n" +
            "          \"bannerBgColour\": \"#424DC1\",\n" +
            "          \"jumpType\": 5,\n" +
            "          \"jumpUrl\": \"https://www.wjx.cn/jq/95951820.aspx\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"topicName\": \"每日课程复习\",\n" +
            "      \"topicType\": \"SUBJECT_LIST\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"id\": 565,\n" +
            "          \"topicContentName\": \"语文\",\n" +
            "          \"subjectCode\": \"\",\n" +
            "          \"iconUrl\": \"http://images.example/resource/pic/68fa9661-1602-4073-ac11-8b1f7f4ab4961597217333815.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 516,\n" +
            "          \"topicContentName\": \"数学\",\n" +
            "          \"subjectCode\": \"\",\n" +
            "          \"iconUrl\": \"http://images.example/resource/pic/baef17f5-f203-4fae-88eb-d52e71bb413c1597217310944.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 541,\n" +
            "          \"topicContentName\": \"英语牛津版\",\n" +
            "          \"subjectCode\": \"\",\n" +
            "          \"iconUrl\": \"http://images.example/resource/pic/0301fdbc-fa2c-4933-971a-a701bdb8acfa1597217321057.png\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"topicName\": \"直播入口\",\n" +
            "      \"topicType\": \"LIVE_BROADCAST_ENTRANCE\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"topicContentName\": \"直播入口\",\n" +
            "          \"topicContentCover\": \"http://images.example/resource/pic/cbc3c870-0974-494b-b98d-cd7bc314fd521597906514712.png\",\n" +
            "          \"liveDate\": \"01-16 星期六\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"topicName\": \"最新课程\",\n" +
            "      \"topicType\": \"LATEST_COURSES\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"topicContentName\": \"编码（2）\",\n" +
            "          \"titleId\": 137749,\n" +
            "          \"typeGradeName\": \"五年级\",\n" +
            "          \"typeSubjectId\": 516,\n" +
            "          \"typeSubjectName\": \"数学\",\n" +
            "          \"typeUnitId\": 3483,\n" +
            "          \"typeUnitName\": \"第6单元\",\n" +
            "          \"typeSchoolName\": \"上海市浦东教育发展研究院\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"Assessment（2）\",\n" +
            "          \"titleId\": 137226,\n" +
            "          \"typeGradeName\": \"五年级\",\n" +
            "          \"typeSubjectId\": 541,\n" +
            "          \"typeSubjectName\": \"英语牛津版\",\n" +
            "          \"typeUnitId\": 3522,\n" +
            "          \"typeUnitName\": \"M4\",\n" +
            "          \"typeSchoolName\": \"上海市世界外国语小学\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"topicContentName\": \"语文园地（1）\",\n" +
            "          \"titleId\": 134347,\n" +
            "          \"typeGradeName\": \"五年级\",\n" +
            "          \"typeSubjectId\": 565,\n" +
            "          \"typeSubjectName\": \"语文\",\n" +
            "          \"typeUnitId\": 3450,\n" +
            "          \"typeUnitName\": \"第8单元\",\n" +
            "          \"typeSchoolName\": \"上海外高桥保税区实验小学\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"topicName\": \"校师佳课\",\n" +
            "      \"topicType\": \"FAMOUS_SCHOOLS\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"id\": 2304,\n" +
            "          \"topicContentName\": \"上海市杨浦区平凉路第三小学\",\n" +
            "          \"titleId\": 93377,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/44756969-dfc5-450c-8d67-8bcc158093491603346003220.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/02b5e83b-2d26-49b2-9c6a-170db6dbef9a1603346018056.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 2058,\n" +
            "          \"topicContentName\": \"上海师范大学附属卢湾实验小学\",\n" +
            "          \"titleId\": 80885,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/08a4a47d-998b-4d70-9eef-c9aaf8928c661603345970435.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/d7bcb0af-5030-4d43-803e-51502b5c75711603345960467.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 20,\n" +
            "          \"topicContentName\": \"上海市浦东新区万科实验小学\",\n" +
            "          \"titleId\": 79367,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/ff595e4e-165e-4580-81ee-623ba03d7c8c1603347886109.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/56e9fde1-cf75-4186-b1e2-fab12d07087f1603419045491.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 71,\n" +
            "          \"topicContentName\": \"上海市闵行区实验小学\",\n" +
            "          \"titleId\": 113062,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/2683dca1-b78a-416a-a495-dadc1d73bcf21603346048407.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/5ac0cb86-404a-4d04-912e-56102892b9ee1603346040190.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 181,\n" +
            "          \"topicContentName\": \"上海理工大学附属小学\",\n" +
            "          \"titleId\": 75986,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/b3d98892-f2db-4ee6-af5a-341f7f4130921603348255018.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/47db4aa1-b657-4446-9ba1-a03969c2eb4b1603347229835.png\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 2861,\n" +
            "          \"topicContentName\": \"上外-黄浦外国语小学\",\n" +
            "          \"titleId\": 103318,\n" +
            "          \"schoolBadgePale\": \"http://images.example/resource/pic/fe40c981-306f-4d25-84eb-fb24aded90f11603348297743.png\",\n" +
            "          \"schoolBadgeColour\": \"http://images.example/resource/pic/0f5546bf-b87f-40b5-b6c4-ae4f335ec9aa1603348292323.png\"\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"topicName\": \"素质教育\",\n" +
            "      \"topicType\": \"QUALITY_EDUCATION\",\n" +
            "      \"contentVos\": [\n" +
            "        {\n" +
            "          \"id\": 622,\n" +
            "          \"topicContentName\": \"武术\",\n" +
            "          \"displayOrder\": 980,\n" +
            "          \"titleId\": 73249,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/f91a7ccb-bfd0-4d30-a6a7-5e5112845bfd1598257549088.png\",\n" +
            "          \"typeSubjectId\": 142,\n" +
            "          \"homeRecommend\": 1\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 128,\n" +
            "          \"topicContentName\": \"公民教育\",\n" +
            "          \"displayOrder\": 100,\n" +
            "          \"titleId\": 82035,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/91a9d430-0fc1-40a1-b56d-0c8ace260c371597823083228.png\",\n" +
            "          \"typeSubjectId\": 82,\n" +
            "          \"homeRecommend\": 1\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 260,\n" +
            "          \"topicContentName\": \"人体知识\",\n" +
            "          \"displayOrder\": 0,\n" +
            "          \"titleId\": 77195,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/dc322d83-6c08-4d56-a5c3-e8684f82930b1598256699817.png\",\n" +
            "          \"typeSubjectId\": 16\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 532,\n" +
            "          \"topicContentName\": \"简单物理\",\n" +
            "          \"displayOrder\": 0,\n" +
            "          \"titleId\": 77859,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/b6fd9391-9607-4c92-a01a-624913b9044f1598256627879.png\",\n" +
            "          \"typeSubjectId\": 16\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 274,\n" +
            "          \"topicContentName\": \"表演\",\n" +
            "          \"displayOrder\": 0,\n" +
            "          \"titleId\": 82296,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/67775efe-7473-4d6f-b793-c6e9b4dd634c1597823005840.png\",\n" +
            "          \"typeSubjectId\": 273\n" +
            "        },\n" +
            "        {\n" +
            "          \"id\": 288,\n" +
            "          \"topicContentName\": \"美术基础\",\n" +
            "          \"displayOrder\": 0,\n" +
            "          \"titleId\": 77358,\n" +
            "          \"bgCover\": \"http://images.example/resource/pic/fb4902df-f3d0-463e-bbdc-64b8170628bb1597823152702.png\",\n" +
            "          \"typeSubjectId\": 273\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ],\n" +
            "  \"code\": 0,\n" +
            "  \"ss\": true\n" +
            "}";

}
