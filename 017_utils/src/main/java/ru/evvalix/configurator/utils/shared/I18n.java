/*
 * Loads the interface strings, context help and help URL for the locale named in the
 * installation's configuration/config.ini, and expands ${name} placeholders with values chosen by
 * the current volume unit. All state is static: the static block collects flag icons and units,
 * the private constructor reads the locale and volume unit, and init() must run before strings,
 * help and CSS are available. Until then getMessageForKey returns its key unchanged. Every file is
 * read from the locales directory under the install location.
 */
package ru.evvalix.configurator.utils.shared;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.lang3.text.StrLookup;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class I18n {
	
	// ресурсы
	public static final String CONFIG = "configuration/";
	
	/**
	 * Each name is the two-letter code used for the flag icon icon/<name>.png and for the
	 * <name>.lng string file.
	 */
	private static enum Locale {
		EN("en"), RU("ru"), PT("pt"), UA("ua"), FR("fr"), ES("es");
		
		private String name;
		
		private Locale(String name){
			this.setName(name);
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
				
	}
	
	/**
	 * Each name is the prefix of volume-dependent keys, such as litre.<key>.
	 */
	private static enum VolumeUnit {
		LITRE("litre"), GALLON("gallon");
		
		private final String name;
		
		VolumeUnit(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
	}
	
	public static final Location CONFIGAREA = Platform.getInstallLocation();
	/**
	 * Widened by getAllLocales to the length of the longest language name found.
	 */
	public static int MAX_LENGTH_LOCALE_LANG = 11;
	private static StrSubstitutor strSubstitutor;

	private static I18n instance;
	
	/**
	 * Stays "ru" unless config.ini names another locale.
	 */
	private static String currentLocale = Locale.RU.getName();
	private static String currentVolumeUnit;
	private static String contextCss;
	private static String helpContentURL;
	
	private static Properties messages = new Properties();
	private static HashMap<String, String> contextHelp = new HashMap<String, String>();
	/**
	 * Language name to {flag icon URL or null, two-letter code}, filled by getAllLocales.
	 */
	private static HashMap<String,String[]> availableLocales = new HashMap<String,String[]>();
	/**
	 * Locale code to icon URL, only for codes whose icon exists in the bundle.
	 */
	private static HashMap<String,String> existsLocales = new HashMap<String, String>();
	private static List<String> existsVolumeUnits = new ArrayList<String>();

	static {
		// A missing icon makes getResource return null, so the NullPointerException skips that
		// locale.
		for (Locale locale : EnumSet.allOf(Locale.class)) {
			try{
				existsLocales.put(
					locale.getName(),
					Platform.getBundle("ru.evvalix.configurator.utils")
						.getResource(String.format("icon/%s.png", locale.getName()))
							.toExternalForm()
				);
			}catch(NullPointerException e){}
		}
		for (VolumeUnit unit : EnumSet.allOf(VolumeUnit.class))
			existsVolumeUnits.add(unit.getName());
	}
	
	public static HashMap<String, String> getExistsLocales() {
		return existsLocales;
	}
	
	public static List<String> getExistsVolumeUnits() {
		return existsVolumeUnits;
	}

	public static Properties messages(){
		return messages;
	}
	
	/**
	 * An absent key is returned as itself, then expanded.
	 */
	public static String getMessageForKey(String key){
		return formatNamedPlaceHolders(messages.getProperty(key, key));
	}
	
	/**
	 * Получить справку по заданному идентификатору, который содержится в
	 * xml-файле contextHelp.xml
	 * @param helpId - идентификатор объекта
	 * @return html-справка по заданному идентификатору, или сам идентификатор, 
	 *	если справки не существует
	 */
	public static String getHelpForId(String helpId){
		String result = contextHelp.get(helpId);
		if(result == null){
			result = helpId;
		}
		return result;
	}

	public static String getMessageForKey(String key, String defaultValue){
		return formatNamedPlaceHolders(messages.getProperty(key, defaultValue));
	}
	
	/**
	 * Возвращает текстовое значение по клчу с подставленными значениями по
	 * именнованным параметрам.
	 * 
	 * Например если в properties резолвер заполнен значение data=123 и 
	 * в настроечном файле перечислено message=Ваше значение ${data},
	 * результатом работы метода с ключом message будет строка Ваше значение 123
	 *   
	 * @param value - исходное значение
	 * @return значение с подставленными значенями именованного шаблона ${data}
	 */
	private static String formatNamedPlaceHolders(String value){
		// Null and empty strings come back as they are; if the substitutor is not yet built or
		// throws, the raw value is returned.
		if(value == null || value.isEmpty())
			return value;
		try{
			return strSubstitutor.replace(value);
		} catch(Exception e){ return value;}
	}

	/**
	 * Чтение файла configuration/config.ini из каталога установки,
	 * в котором хранится текущий язык.
	 */
	private I18n() {
		try {
			URL url = new URL(CONFIGAREA.getURL().toExternalForm() + CONFIG + "config.ini");
			BufferedReader br = new BufferedReader(new FileReader(url.getFile()));
			try {
				br.readLine();
				String line;
				while ((line = br.readLine()) != null) {
						if (line.startsWith("osgi.nl=")) {
							currentLocale = getParameterValue(line);
							break;
						}
					}
				} finally {
					br.close();
				}
			helpContentURL = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/" + currentLocale + "/index.html").toExternalForm();
			initCurrentVolumeUnit(VolumeUnit.LITRE.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call creates the singleton, which reads config.ini, then loads strings and context
	 * help.
	 */
	public static void init() throws MalformedURLException {
		getInstance().initLocales();
	}

	/**
	 * Everything after the first '=': "language=English" gives "English".
	 */
	private static String getParameterValue(String line) {
		return line.substring(line.indexOf("=") + 1);
	}
	
	/*
	 * Инициализируется текущая выбранная в path локаль
	 */
	private void initLocales() throws MalformedURLException {
		try{
			getAllLocales();
			initCurrentLocale(currentLocale + ".lng");
		}catch(Exception e){
			try{
				initCurrentLocale(Locale.EN.getName() + ".lng");
			}catch(Exception e2){
				try{
					initCurrentLocale(Locale.ES.getName() + ".lng");
				}catch(Exception e3){
					try{
						initCurrentLocale(Locale.PT.getName() + ".lng");
					}catch(Exception e4){
						e4.printStackTrace();
					}
				}
			}
		}
		initContextHelp();
	}
	
	/**
	 * Заполнение HashMap<String, String> contextHelp значениями справки контекстного
	 * окна по id; по указанному id в файле contextHelp.xml находится адрес
	 * html-файла, содержащий web-справку по объекту, которая и помещается в
	 * HashMap.
	 * 
	 * Если html-справка по заданному id не существует, то новый элемент
	 * в contextHelp не добавляется.
	 */
	private void initContextHelp() throws MalformedURLException {
		// Help files live in locales/<locale>/, resolved against the install location.
		String fileURL = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/" + currentLocale + "/contextHelp.xml")
			.getFile();
		try{
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// External entities are turned off, so the help index cannot pull in outside files.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader reader = 
					factory.createXMLStreamReader(
							new InputStreamReader(
								new FileInputStream(new File(fileURL)), "UTF-8"
							));
			int state1 = 0;
			String id = "", elementURL = "", elementHelp;
			while(reader.hasNext()){
				/*в state1 определяется - находимся ли мы в теге 'element', из которого
				 нужно достать атрибуты id и url*/
				reader.next();
				// Reads id and url only at an element start tag; state1 then stays 1 until the
				// next element end tag, so a nested element start in between is ignored.
				if((state1 == 0) && (reader.getEventType() == XMLEvent.START_ELEMENT) &&
						(reader.getLocalName().equals("element"))){
					id = reader.getAttributeValue(null, "id");
					elementURL = reader.getAttributeValue(null, "url");
					// The html file's first line is skipped and the rest is joined without line
					// breaks and expanded; a file that fails to load just leaves that id without
					// help.
					try{
						String fURL = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/" + currentLocale + "/" + elementURL)
							.getFile();
						BufferedReader br = new BufferedReader(new InputStreamReader
								(new FileInputStream(fURL), Charset.forName("UTF-8")));
						String line;
						elementHelp = "";
						br.readLine();/*пропуск 1-й строки в файле, в которой находится
						 путь до css, который впоследствии потребуется к применению*/
						while((line = br.readLine()) != null){
							elementHelp += strSubstitutor.replace(line);
						}
						br.close();
						contextHelp.put(id, elementHelp);
					} catch(Exception e){}
					state1 = 1;
				}
				if((state1 != 0) && (reader.getEventType() == XMLEvent.END_ELEMENT) && 
						(reader.getLocalName().equals("element"))){
					state1 = 0;
					elementURL = "";
					elementHelp = "";
				}
			}
			// context.css also loses its first line; any failure in this method leaves contextCss
			// unchanged and keeps the help loaded so far.
			String fURL = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/" + currentLocale + "/context.css")
				.getFile();
			BufferedReader br = new BufferedReader(new FileReader(fURL));
			br.readLine();
			String fileCSS = "";
			String line;
			while ((line = br.readLine()) != null) {
				fileCSS += line;
			}
			br.close();
			contextCss = fileCSS;
			
		} catch(Exception e){
		}
	}
	
	/*
	 * получение всех доступных локалей
	 */
	private void getAllLocales() {
		try {
			URL url = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/");
			File sourceDir = new File(url.getFile());
			String locale = "English";
			for(String fileName:sourceDir.list()){
				if(fileName.endsWith("lng")){
					String lang = fileName.substring(0, 2);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(
									new FileInputStream(url.getFile() + "/" + fileName),
									Charset.forName("UTF-8")
							)
					);
					try {
						br.readLine();
						String line;
						while ((line = br.readLine()) != null) {
							if(line.startsWith("language=")){
								locale = getParameterValue(line);
								break;
							}
						}
						if(locale.length() > MAX_LENGTH_LOCALE_LANG){
							MAX_LENGTH_LOCALE_LANG = locale.length();
						}
						availableLocales.put(locale, new String[]{existsLocales.get(lang), lang});
					} finally {
						br.close();
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * Загрузка строк по переданной локали
	 */
	private void initCurrentLocale(String stringPackage) throws Exception{
		URL url = new URL(CONFIGAREA.getURL().toExternalForm() + "locales/" + stringPackage);
		messages.load(new InputStreamReader(new FileInputStream(new File(url.getFile())), "UTF-8"));
		strSubstitutor = new StrSubstitutor(new StrLookup<Object>() {
			@Override
			public String lookup(String key) {
				return messages.getProperty(currentVolumeUnit + "." + key, key);
			}
		});
	}
	
	/**
	 * Инициализация текущей единицы измерения объёма 
	 */
	private void initCurrentVolumeUnit(String defaultVolumeUnit)  {
		try{
			
			String prop = PreferenceStore.getPropertyFromStore("volumeUnit", "");
			if(prop.isEmpty()){
				currentVolumeUnit = defaultVolumeUnit;
				PreferenceStore.savePropertyToStore("volumeUnit", currentVolumeUnit);
			}else{
				currentVolumeUnit = prop;
			}
		} catch(Exception e){
			currentVolumeUnit = defaultVolumeUnit;
		}
	}
	
	/**
	 * Double-checked creation, so the constructor runs once.
	 */
	private static I18n getInstance() {
		if (instance == null) {
			synchronized(I18n.class) {
				if (instance == null) {
					instance = new I18n();
				}
			}
		}
		return instance;
	}
	
	public static HashMap<String, String[]> getAvailableLocales() {
		return availableLocales;
	}
	
	public static String getHelpContentURL() throws MalformedURLException {
		return helpContentURL;
	}
	
	public static String getContextCSS() {
		return contextCss;
	}
	
	public static String getCurrentLocale() {
		return currentLocale;
	}
	
	public static String getCurrentVolumeUnit(){
		return currentVolumeUnit;
	}

	public static boolean isRussianLocale() {
		return Locale.RU.name.equals(currentLocale);
	}

}
