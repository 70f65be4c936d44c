/*
 * Stores fourteen strings in seven pairs, one Choice and one NoChoice value for each of tv,
 * center, head, subscrip, loveSha, focus and shop. Every field is public and also has a plain
 * getter and setter, so a direct field read and a getter call always see the same value. No method
 * derives, checks or defaults anything. An unset field stays null, and nothing here supplies a
 * fallback when one value of a pair is missing.
 */
package com.lanvezo.app.model;

public class HomeTabBarImages {

    /**
     * The Choice fields, from tvChoice down to shopChoice, form one half of each pair and are
     * declared in the same prefix order as their NoChoice counterparts below.
     */
    public String tvChoice;

    public String centerChoice;

    public String headChoice;

    public String subscripChoice;

    public String loveShaChoice;

    public String focusChoice;

    public String shopChoice;

    /**
     * Pairs with tvChoice; each NoChoice field matches the Choice field of the same prefix, and
     * setting one never changes the other.
     */
    public String tvNoChoice;

    public String centerNoChoice;

    public String headNoChoice;

    public String subscripNoChoice;

    public String loveShaNoChoice;

    public String focusNoChoice;

    public String shopNoChoice;

    /**
     * Getters are listed alphabetically rather than in field order, and each returns its field
     * unchanged, including null.
     */
    public String getCenterChoice() {
        return centerChoice;
    }

    public String getCenterNoChoice() {
        return centerNoChoice;
    }

    public String getFocusChoice() {
        return focusChoice;
    }

    public String getFocusNoChoice() {
        return focusNoChoice;
    }

    public String getHeadChoice() {
        return headChoice;
    }

    public String getHeadNoChoice() {
        return headNoChoice;
    }

    public String getLoveShaChoice() {
        return loveShaChoice;
    }

    public String getLoveShaNoChoice() {
        return loveShaNoChoice;
    }

    public String getShopChoice() {
        return shopChoice;
    }

    public String getShopNoChoice() {
        return shopNoChoice;
    }

    public String getSubscripChoice() {
        return subscripChoice;
    }

    public String getSubscripNoChoice() {
        return subscripNoChoice;
    }

    public String getTvChoice() {
        return tvChoice;
    }

    public String getTvNoChoice() {
        return tvNoChoice;
    }

    /**
     * Setters store the argument without any null or empty check, so passing null clears the value
     * for both the getter and direct field reads.
     */
    public void setCenterChoice(String centerChoice) {
        this.centerChoice = centerChoice;
    }

    public void setCenterNoChoice(String centerNoChoice) {
        this.centerNoChoice = centerNoChoice;
    }

    public void setFocusChoice(String focusChoice) {
        this.focusChoice = focusChoice;
    }

    public void setFocusNoChoice(String focusNoChoice) {
        this.focusNoChoice = focusNoChoice;
    }

    public void setHeadChoice(String headChoice) {
        this.headChoice = headChoice;
    }

    public void setHeadNoChoice(String headNoChoice) {
        this.headNoChoice = headNoChoice;
    }

    public void setLoveShaChoice(String loveShaChoice) {
        this.loveShaChoice = loveShaChoice;
    }

    public void setLoveShaNoChoice(String loveShaNoChoice) {
        this.loveShaNoChoice = loveShaNoChoice;
    }

    public void setShopChoice(String shopChoice) {
        this.shopChoice = shopChoice;
    }

    public void setShopNoChoice(String shopNoChoice) {
        this.shopNoChoice = shopNoChoice;
    }

    public void setSubscripChoice(String subscripChoice) {
        this.subscripChoice = subscripChoice;
    }

    public void setSubscripNoChoice(String subscripNoChoice) {
        this.subscripNoChoice = subscripNoChoice;
    }

    public void setTvChoice(String tvChoice) {
        this.tvChoice = tvChoice;
    }

    public void setTvNoChoice(String tvNoChoice) {
        this.tvNoChoice = tvNoChoice;
    }

}
