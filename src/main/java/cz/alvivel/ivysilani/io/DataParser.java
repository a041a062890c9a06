/*
 * Turns raw response bytes from the service into domain objects. XML bodies go through getXmlDoc
 * into a DOM and are read tag by tag, JSON bodies go through org.json, and M3U playlists are read
 * line by line. Program listings and program detail share readProgramItemNodeList, which fills the
 * common fields; getProgramDetail then makes a second pass over the same children for the
 * detail-only tags. Live data is read per channel key by parseChannelFromJson and
 * parseProgramFromJson, and getLivePrograms then groups those channels by their assignment. All
 * methods are static and keep no state between calls.
 */
package cz.alvivel.ivysilani.io;

import cz.alvivel.ivysilani.objects.CtLogicalMultiChannel;
import cz.alvivel.ivysilani.objects.LinkName;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.objects.LiveProgramItem;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.TimeUtils;
import cz.alvivel.ivysilani.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import timber.log.Timber;

/**
 * Parses different response objects into domain objects
 */
public class DataParser {

	private static final boolean DEBUG_RESULT_LOGGING = true; // Compile-time constant, so the logging is left out of the build when set to false

	/**
	 * Takes the text of the first token element in the document. The time set on the token is the
	 * moment of parsing, not a value sent in the response.
	 */
	public static Token parseToken(byte[] data) throws Exception{
		Token token = new Token();

		Document doc = getXmlDoc(data);
		if(DEBUG_RESULT_LOGGING) Timber.d("Token %s", data);
		Node tokenNode = doc.getElementsByTagName("token").item(0);
		token.setTime(System.currentTimeMillis());
		token.setValue(Utils.getSimpleElementText(tokenNode));
		return token;
	}

	/**
	 * Every line not starting with "#" is kept as a URL, so M3U directives and comments are
	 * dropped. Blank lines are kept as empty strings, because "" does not start with "#". For
	 * example, "#EXTM3U", "#EXT-X-STREAM-INF:..." and "chunk.m3u8" yield the single entry
	 * "chunk.m3u8". new String(data) uses the platform default charset.
	 */
	public static ArrayList<String> parseVideoM3u(byte[] data) throws Exception{
		ArrayList<String> urls = new ArrayList<>();
		if(DEBUG_RESULT_LOGGING) Timber.d("M3u data:\n%s", new String(data));

		StringReader reader = new StringReader(new String(data));
		BufferedReader bufferedReader = new BufferedReader(reader);
		String str;
		while ((str = bufferedReader.readLine()) != null) {
			if(!str.startsWith("#")){
				urls.add(str);
			}
		}
		return urls;
	}

	/**
	 * Collects the src attribute of every video element anywhere in the SMIL document, in document
	 * order. Video elements without src are skipped.
	 */
	public static ArrayList<String> parseVideoSmil(byte[] data) throws Exception{
		ArrayList<String> urls = new ArrayList<>();

		if(DEBUG_RESULT_LOGGING) Timber.d("Smil data:\n%s", new String(data));

		Document doc = getXmlDoc(data);

		NodeList videos = doc.getElementsByTagName("video");
		for(int i=0; i < videos.getLength(); i++){
			Node n = videos.item(i);
			if(n instanceof Element){
				Element el = (Element) n;
				if(el.hasAttribute("src")){
					urls.add(el.getAttribute("src"));
				}
			}
		}
		return urls;
	}
	
	/**
	 * Reads the children of the document's first child twice: readProgramItemNodeList fills the
	 * shared fields, then the loop below fills the detail-only tags. IDEC is set in both passes,
	 * with the same text.
	 */
	public static ProgramDetail getProgramDetail(byte[] data) throws Exception{		
		Document doc = getXmlDoc(data);
		
		NodeList list = doc.getFirstChild().getChildNodes();
		if(DEBUG_RESULT_LOGGING) Timber.d("program detail:\n%s", new String(data));
		
		// The shared pass runs first, so a description element read below replaces any text
		// already set from a synopsis or text element.
		ProgramDetail item = readProgramItemNodeList(list);
		
		for(int i=0; i < list.getLength(); i++){
			Node n = list.item(i);
			if(n instanceof Element){
				Element el = (Element)n;
				String name = el.getTagName();
				if("description".equals(name)){
					item.setText(Utils.getSimpleElementText(n));
				}
				else if("partTitle".equals(name)){
					item.setPartTitle(Utils.getSimpleElementText(n));
				}
				else if("datePremiere".equals(name)){
					item.setDatePremiere(Utils.getSimpleElementText(n));
				}
				else if("timePremiere".equals(name)){
					item.setTimePremiere(Utils.getSimpleElementText(n));
				}
				else if("IDEC".equals(name)){
					item.setIdec(Utils.getSimpleElementText(n));
				}
				else if("SIDP".equals(name)){
					item.setSidp(Utils.getSimpleElementText(n));
				}
				else if("channelPremiere".equals(name)){
					item.setChannelPremiere(Utils.getSimpleElementText(n));
				}
				else if("footage".equals(name)){
					item.setFootage(Utils.getSimpleElementText(n));
				}
				else if("timeStampPremiere".equals(name)){
					item.setTimeStampPremiere(Utils.getSimpleElementText(n));
				}
				else if("genreTitle".equals(name)){
					item.setGenreTitle(Utils.getSimpleElementText(n));
				}
				else if("genreLink".equals(name)){
					item.setGenreLink(Utils.getSimpleElementText(n));
				}
				else if("ratingPercentage".equals(name)){
					item.setRatingPercentage(Utils.getSimpleElementText(n));
				}
				else if("ratingCount".equals(name)){
					item.setRatingCount(Utils.getSimpleElementText(n));
				}
				else if("displayCount".equals(name)){
					item.setDisplayCount(Utils.getSimpleElementText(n));
				}
				else if("videoURL".equals(name)){
					item.setVideoURL(Utils.getSimpleElementText(n));
				}
				else if("webURL".equals(name)){
					item.setWebURL(Utils.getSimpleElementText(n));
				}
			}
		}
		return item;
	}

	/**
	 * expires_in is taken as seconds from now. For example, an expires_in of 3600 read at 10:00
	 * gives an expiry of 11:00. getInt and getString throw JSONException when either key is
	 * missing.
	 */
	public static OauthToken getOAuthToken(byte[] data) throws Exception {
		String str = new String(data);

        Calendar calendar = Calendar.getInstance();
        JSONObject json = new JSONObject(str);
        calendar.setTime(new Date());
        calendar.add(Calendar.SECOND, json.getInt("expires_in"));

        return new OauthToken(json.getString("access_token"), calendar.getTime());
	}

	/**
	 * Reads only the fixed keys "1" to "6", and the result keeps that order. A missing key makes
	 * getJSONObject throw, so the whole call fails instead of skipping that channel.
	 */
	public static ArrayList<LiveChannel> getLiveBasicPrograms(byte[] data) throws Exception {
		List<String> channels = new ArrayList<String>(){{
			add("1");add("2");add("3");add("4");add("5");add("6");
		}};
		ArrayList<LiveChannel> programs = new ArrayList<>();
		String str = new String(data);
		if(DEBUG_RESULT_LOGGING) Timber.d("program:\n%s", str);

		JSONObject json = new JSONObject(str);
		for(int i = 0; i < channels.size(); i++){
			programs.add(parseChannelFromJson(json, channels.get(i)));
		}
		return programs;
	}

	/**
	 * Returns drm.widevineProxyUrl from the JSON body. The call throws JSONException if either the
	 * drm object or the field is missing.
	 */
	public static String getWidevineProxyUrl(byte[] data) throws Exception {
		String str = new String(data);
		JSONObject json = new JSONObject(str);
		return json.getJSONObject("drm").getString("widevineProxyUrl");
	}

	/**
	 * Unlike getLiveBasicPrograms, this parses every top-level key. Each parsed channel is
	 * attached to the group whose key equals its assignment; channels with another assignment or
	 * none are dropped. Groups are returned in sorted key order, and only for keys where "CT"+key
	 * exists. So a key "7" whose live block has assignment "CT1" joins the CT1 group but produces
	 * no group of its own.
	 */
	public static ArrayList<CtLogicalMultiChannel> getLivePrograms(byte[] data) throws Exception {
		final HashMap<String, CtLogicalMultiChannel> channels = new HashMap<String, CtLogicalMultiChannel>(){{
			put("CT1", new CtLogicalMultiChannel("1"));put("CT2", new CtLogicalMultiChannel("2"));put("CT3", new CtLogicalMultiChannel("3"));
			put("CT4", new CtLogicalMultiChannel("4"));put("CT5", new CtLogicalMultiChannel("5"));put("CT6", new CtLogicalMultiChannel("6"));
		}};
		ArrayList<LiveChannel> programs = new ArrayList<>();
		String str = new String(data);
		if(DEBUG_RESULT_LOGGING) Timber.d("program:\n%s", str);

		JSONObject json = new JSONObject(str);
		JSONArray names = json.names();
		final List<String> list = new ArrayList<>();

		for(int i = 0; i < names.length(); i++){
			list.add(names.getString(i));
		}
		// The comparator puts shorter keys first and orders keys of equal length as text, so "9"
		// sorts before "10". Equal keys give 0.
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String s, String t1) {
				if(s.length() != t1.length()){
					return s.length() - t1.length();
				}
				return s.compareTo(t1);
			}
		});

		// Parsing follows the sorted order, so channels are added to their groups in numeric key
		// order.
		for(int i = 0; i < list.size(); i++){
			programs.add(parseChannelFromJson(json, list.get(i)));
		}
		// grouping channels within one data object
		for(LiveChannel ch : programs){
			// A channel without a live block has no assignment set, and HashMap.containsKey(null)
			// is false, so such a channel is skipped.
			if(channels.containsKey(ch.getAssignment())){
				channels.get(ch.getAssignment()).addChannel(ch);
			}
		}
		// JSON object keys are unique, so each of the groups CT1 to CT6 is added at most once. A
		// group can be empty if no channel carries its assignment.
		return new ArrayList<CtLogicalMultiChannel>(){{
			for(int i = 0; i < list.size(); i++){
				if(channels.containsKey("CT"+list.get(i))){
					add(channels.get("CT"+list.get(i)));
				}
			}
		}};
	}

	/**
	 * index serves both as the JSON key and as the channel id. The assignment is copied only from
	 * the live block; next is parsed on its own and does not affect the grouping.
	 */
	private static LiveChannel parseChannelFromJson(JSONObject json, String index) throws JSONException {
		JSONObject stream = json.getJSONObject(index);
		LiveChannel currentChannel = new LiveChannel();
		currentChannel.setId(index);
		if(stream.optJSONObject("live") != null){
			currentChannel.setCurrent(parseProgramFromJson(stream.getJSONObject("live")));
			currentChannel.setAssignment(currentChannel.getCurrent().getAssignment());
		}
		if(stream.optJSONObject("next") != null){
			currentChannel.setNext(parseProgramFromJson(stream.getJSONObject("next")));
		}
		return currentChannel;
	}

	/**
	 * Every string, long and boolean field read with get* is required, and a missing one throws
	 * JSONException. For progress, an absent or null value gives 50, while a non-numeric value
	 * gives 0 through optInt. time is in seconds and is multiplied by 1000 for Date, so 60 becomes
	 * 60000 ms. An absent or null assignment falls back to "CT" plus the channel, so channel "2"
	 * gives "CT2", which matches the group keys in getLivePrograms.
	 */
	private static LiveProgramItem parseProgramFromJson(JSONObject data) throws JSONException {
		LiveProgramItem program = new LiveProgramItem();

		program.setTitle(data.getString("programTitle"));
		program.setText(data.getString("notice"));
		program.setProgressPctg(data.isNull("progress") ? 50 : data.optInt("progress"));
		program.setImgUrl(data.getString("imageUrl"));
		program.setTime(TimeUtils.toHumanString(new Date(data.getLong("time") * 1000), TimeUtils.TIME_FORMAT));
		program.setChannel(data.getString("channel"));
		program.setText(data.getString("notice"));
		program.setId(data.getString("idec"));
		program.setLive(data.getBoolean("isLive"));
		program.setOnline(data.getBoolean("isOnline"));
		program.setAssignment(data.isNull("assignment") ? "CT"+program.getChannel() : data.getString("assignment"));

		return program;
	}

	/**
	 * The paging fields are set only when both currentPage and nextPage exist. Integer.parseInt
	 * throws NumberFormatException on non-numeric text.
	 */
	public static Program getProgram(byte[] data) throws Exception {
		Program program = new Program();
		ArrayList<ProgramItem> programItems = new ArrayList<ProgramItem>();
		String str = new String(data);
		if(DEBUG_RESULT_LOGGING) Timber.d("program:\n%s", str);
		Document doc = getXmlDoc(data);

		Node pageNumber = doc.getElementsByTagName("currentPage").item(0);
		Node pageTotal = doc.getElementsByTagName("nextPage").item(0);
		if(pageNumber != null && pageTotal != null){
			String number = Utils.getSimpleElementText(pageNumber);
			String total = Utils.getSimpleElementText(pageTotal);
			program.setCurrentPage(Integer.parseInt(number));
			program.setNextPage(Integer.parseInt(total));
		}

		// Each programme element goes through readProgramItemNodeList. Its items are therefore
		// ProgramDetail instances that carry only the shared fields.
		NodeList list = doc.getElementsByTagName("programme");
		for(int i=0; i < list.getLength(); i++){
			Node n = list.item(i);
			programItems.add(readProgramItemNodeList(n.getChildNodes()));
		}

		program.setProgramItems(programItems);

		return program;
	}
	
	
	/**
	 * Each letter element yields one LinkName, even if it has no title or link child. If a title
	 * or link child repeats, the last one wins. getGenres applies the same rules to genre
	 * elements.
	 */
	public static ArrayList<LinkName> getLetters(byte[] data) throws Exception{
		ArrayList<LinkName> letters = new ArrayList<LinkName>();
		Document doc = getXmlDoc(data);
		
		NodeList cats = doc.getElementsByTagName("letter");
		for(int i=0; i < cats.getLength(); i++){
			LinkName cat = new LinkName();
			NodeList list = cats.item(i).getChildNodes();
			for(int j=0; j < list.getLength(); j++){
				Node n = list.item(j);
				if(n instanceof Element){
					Element el = (Element)n;
					String name = el.getTagName();
					if("title".equals(name)){
						cat.setTitle(Utils.getSimpleElementText(n));
					}
					if("link".equals(name)){
						cat.setLink(Utils.getSimpleElementText(n));
					}
				}
			}
			letters.add(cat);
		}
		return letters;
	}
	
	public static ArrayList<LinkName> getGenres(byte[] data) throws Exception{
		ArrayList<LinkName> genres = new ArrayList<LinkName>();
		Document doc = getXmlDoc(data);
		
		NodeList cats = doc.getElementsByTagName("genre");
		for(int i=0; i < cats.getLength(); i++){
			LinkName cat = new LinkName();
			NodeList list = cats.item(i).getChildNodes();
			for(int j=0; j < list.getLength(); j++){
				Node n = list.item(j);
				if(n instanceof Element){
					Element el = (Element)n;
					String name = el.getTagName();
					if("title".equals(name)){
						cat.setTitle(Utils.getSimpleElementText(n));
					}
					if("link".equals(name)){
						cat.setLink(Utils.getSimpleElementText(n));
					}
				}
			}
			genres.add(cat);
		}
		return genres;
	}
	
	/**
	 * Only direct element children are read, and nested elements are ignored. Both synopsis and
	 * text set the text, so whichever comes later in document order wins. The method returns a
	 * ProgramDetail so that getProgramDetail can keep filling the same object.
	 */
	private static ProgramDetail readProgramItemNodeList(NodeList list){
		ProgramDetail item = new ProgramDetail();

		for(int i=0; i < list.getLength(); i++){
			Node n = list.item(i);
			if(n instanceof Element){
				Element el = (Element)n;
				String name = el.getTagName();
				if("title".equals(name)){
					item.setTitle(Utils.getSimpleElementText(n));
				}
				
				if("ID".equals(name)){
					item.setId(Utils.getSimpleElementText(n));
				}
				
				if("IDEC".equals(name)){
					item.setIdec(Utils.getSimpleElementText(n));
				}
				
				if("note".equals(name)){
					item.setNote(Utils.getSimpleElementText(n));
				}
				
				if("synopsis".equals(name)){
					item.setText(Utils.getSimpleElementText(n));
				}
				
				if("imageURL".equals(name)){
					item.setImgUrl(Utils.getSimpleElementText(n));
				}
				
				if("time".equals(name)){
					item.setTime(Utils.getSimpleElementText(n));
				}
				
				if("active".equals(name)){
					item.setActive(Utils.getSimpleElementText(n));
				}

				if("text".equals(name)){
					item.setText(Utils.getSimpleElementText(n));
				}
			}
		}
		return item;
	}

	/**
	 * The bytes are decoded as UTF-8 through the reader, whatever encoding the XML declaration
	 * names. When the root element is errors, the text of each direct error child is joined with "
	 * | " and logged. For example, <errors><error>A</error><error>B</error></errors> logs "A | B |
	 * ". The document is returned in every case, so callers receive the errors document and find
	 * none of the tags they look for.
	 */
	private static Document getXmlDoc(byte[] data) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(data), "utf-8");
		Document doc = builder.parse(new InputSource(isr));

        if(doc.getFirstChild() == null){
        	Timber.e("Xml is empty");
        }
		else if(doc.getFirstChild().getNodeType() != Node.ELEMENT_NODE || !((Element) doc.getFirstChild()).getTagName().equals("errors")){

		}else {
			StringBuffer exceptionText = new StringBuffer();
			for (int i = 0; i < doc.getFirstChild().getChildNodes().getLength(); i++) {
				Node deepNode = doc.getFirstChild().getChildNodes().item(i);
				if (deepNode.getNodeType() == Node.ELEMENT_NODE && ((Element) deepNode).getTagName().equals("error")) {
					exceptionText.append(Utils.getSimpleElementText(deepNode));
					exceptionText.append(" | ");
				}
			}
			Timber.e("XML contains Errors in result %s", exceptionText);
		}
		
		return doc;
	}

}
