/*
 * Switches the app's display language at runtime and supplies the fixed list of selectable
 * languages. The locale codes set by loadAllLangauges are the values meant to be passed to
 * changeLanguageLocale.
 */
package com.telvavio.admin.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.telvavio.admin.R;
import com.telvavio.admin.activity.adapter.Language;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageHelper {

    /**
     * Sets both the JVM default Locale and the locale of the context's Resources, so later
     * getString calls on those Resources and locale-sensitive formatting use the new language. The
     * Configuration is created fresh, so only its locale is set, and views already inflated keep
     * their old text until they are recreated. For example, "de" becomes new Locale("de"), and
     * R.string lookups then resolve from German resources where they exist.
     */
    public static void changeLanguageLocale(Context context, String languageToLoad) {
        Locale locale;
        Configuration config;
        locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a new list on every call, always in the order en, fr, de, it, pt, ru, es, so callers
     * indexing into it depend on that order. Each entry pairs a two-letter locale code with a
     * display name, an upper-case label and a flag drawable.
     */
    public static ArrayList<Language> loadAllLangauges() {

        Language languageEn = new Language();
        languageEn.setLanguageLocale("en");
        languageEn.setLanguageName("English");
        languageEn.setLanguageNameIso("EN");
        languageEn.setLanguageImage(R.drawable.gb);

        Language languageFr = new Language();
        languageFr.setLanguageLocale("fr");
        languageFr.setLanguageName("French");
        languageFr.setLanguageNameIso("FR");
        languageFr.setLanguageImage(R.drawable.fr);

        Language languageDe = new Language();
        languageDe.setLanguageLocale("de");
        languageDe.setLanguageName("German");
        languageDe.setLanguageNameIso("DE");
        languageDe.setLanguageImage(R.drawable.de);

        Language languageIt = new Language();
        languageIt.setLanguageLocale("it");
        languageIt.setLanguageName("Italian");
        languageIt.setLanguageNameIso("IT");
        languageIt.setLanguageImage(R.drawable.it);

        Language languagePt = new Language();
        languagePt.setLanguageLocale("pt");
        languagePt.setLanguageName("Portuguese");
        languagePt.setLanguageNameIso("PT");
        languagePt.setLanguageImage(R.drawable.pt);

        Language languageRu = new Language();
        languageRu.setLanguageLocale("ru");
        languageRu.setLanguageName("Russian");
        languageRu.setLanguageNameIso("RU");
        languageRu.setLanguageImage(R.drawable.ru);

        Language languageEs = new Language();
        languageEs.setLanguageLocale("es");
        languageEs.setLanguageName("Spanish");
        languageEs.setLanguageNameIso("ES");
        languageEs.setLanguageImage(R.drawable.es);

        ArrayList<Language> arrayListLanguages = new ArrayList<Language>();
        arrayListLanguages.add(languageEn);
        arrayListLanguages.add(languageFr);
        arrayListLanguages.add(languageDe);
        arrayListLanguages.add(languageIt);
        arrayListLanguages.add(languagePt);
        arrayListLanguages.add(languageRu);
        arrayListLanguages.add(languageEs);

        return arrayListLanguages;
    }


}
