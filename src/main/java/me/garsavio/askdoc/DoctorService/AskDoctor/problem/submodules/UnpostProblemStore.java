/*
 * Keeps unsent problem posts per peer in a private SharedPreferences file, as one JSON array
 * string under each peer id. saveUnpostProblem serialises the list and overwrites the peer's
 * entry. loadUnpostProblem reads the entry back and deletes it, and clearUnpostProblem deletes it
 * without reading. Seven post fields make the round trip through the two private converters.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.data.ProblemPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnpostProblemStore {

	private static final String SHARE_PREF_PREFIX = "g";
	private static final String SHARE_PREF_UNPOST_PROBLEMS = SHARE_PREF_PREFIX
			+ "_unpost_problems";

	private static JSONObject localPost2JSONObject(ProblemPost p)
			throws JSONException {
		JSONObject o = new JSONObject();
		o.put("content", p.getContent());
		o.put("user_type", p.getUserType());

		o.put("content_type", p.getContentType());

		o.put("media_uri", p.getMediaURI());

		o.put("formatted_content", p.getFormattedContent());

		o.put("status", p.getStatus());

		o.put("remote_uri", p.getRemoteURI());
		return o;
	}

	private static ProblemPost jsonObject2LocalPost(JSONObject o)
			throws JSONException {
		ProblemPost p = new ProblemPost();
		p.setContent(o.optString("content"));
		// user_type and content_type are required, so an element missing either one throws and is
		// skipped by the loader; the other fields fall back to opt defaults.
		p.setUserType(o.getInt("user_type"));
		p.setContentType(o.getInt("content_type"));
		p.setMediaURI(o.optString("media_uri"));
		p.setFormattedContent(o.optString("formatted_content"));
		p.setStatus(o.optInt("status"));
		p.setRemoteURI(o.optString("remote_uri"));
		return p;
	}

	public static ArrayList<ProblemPost> loadUnpostProblem(Context context,
			String peerId) {
		ArrayList<ProblemPost> problemFlows = new ArrayList<ProblemPost>();

		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREF_UNPOST_PROBLEMS, Context.MODE_PRIVATE);
		String jsonString = sp.getString(peerId, null);
		if (jsonString == null) {
			return problemFlows;
		}

		// The entry is removed before parsing, so stored posts are returned only once: a second
		// load, or a load after a parse error, gets an empty list.
		sp.edit().remove(peerId).commit();

		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
			return problemFlows;
		}
		// A malformed whole string yields an empty list, while a bad element drops only that
		// element.
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				ProblemPost p = jsonObject2LocalPost(json);
				problemFlows.add(p);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return problemFlows;
	}

	public static void saveUnpostProblem(Context context, String peerId,
			List<ProblemPost> problemFlows) {
		JSONArray jsonArray = new JSONArray();

		for (ProblemPost p : problemFlows) {
			if (!(p instanceof ProblemPost)) {
				continue;
			}
			try {
				JSONObject json = localPost2JSONObject(p);
				jsonArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty list still stores "[]", which a later load turns back into an empty list.
		String jsonString = jsonArray.toString();
		context.getSharedPreferences(SHARE_PREF_UNPOST_PROBLEMS,
				Context.MODE_PRIVATE).edit().putString(peerId, jsonString)
				.commit();
	}

	public static void clearUnpostProblem(Context context, String peerId) {
		SharedPreferences sp = context.getSharedPreferences(
				SHARE_PREF_UNPOST_PROBLEMS, Context.MODE_PRIVATE);
		sp.edit().remove(peerId).commit();
	}
}
