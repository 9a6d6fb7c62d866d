/*
 * Holds one language option for the language picker: locale code, display name, ISO name, an image
 * resource id and whether it is the current locale. LanguageAdapter reads the image and the locale
 * code to draw each row.
 */
package com.telvavio.admin.activity.adapter;

public class Language {
    private String languageLocale;
    private String languageName;
    private String languageNameIso;
    /**
     * Drawable resource id, passed straight to ImageView.setImageResource.
     */
    private int languageImage;
    private boolean currentLocale;

    public String getLanguageLocale() {
        return languageLocale;
    }

    public void setLanguageLocale(String languageLocale) {
        this.languageLocale = languageLocale;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageNameIso() {
        return languageNameIso;
    }

    public void setLanguageNameIso(String languageNameIso) {
        this.languageNameIso = languageNameIso;
    }

    public int getLanguageImage() {
        return languageImage;
    }

    public void setLanguageImage(int languageImage) {
        this.languageImage = languageImage;
    }

    public boolean isCurrentLocale() {
        return currentLocale;
    }

    public void setCurrentLocale(boolean currentLocale) {
        this.currentLocale = currentLocale;
    }
}
