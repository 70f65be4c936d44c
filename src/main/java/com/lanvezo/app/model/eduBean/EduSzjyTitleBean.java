/*
 * One title item: duration, subject id and title id as ints; grade, lesson, unit, school name,
 * cover and media id and name as strings. All accessors are plain getters and setters, and the
 * ints read 0 until set.
 */
package com.lanvezo.app.model.eduBean;

public class EduSzjyTitleBean {
    public int duration;
    public String grade;
    public String lesson;
    public String mediaId;
    public String mediaName;
    public String schoolName;
    /**
     * An int here, while CourseVO keeps subjectId as a String, so copying between the two needs a
     * conversion.
     */
    public int subjectId;
    public String titleCover;
    /**
     * An int here, while CourseVO and EduSearchShortBean keep titleId as a String, so copying
     * between them needs a conversion.
     */
    public int titleId;
    public String unit;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitleCover() {
        return titleCover;
    }

    public void setTitleCover(String titleCover) {
        this.titleCover = titleCover;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
