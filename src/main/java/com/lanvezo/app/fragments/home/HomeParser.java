/*
 * Turns the home reply's JSON nodes into beans for the home tab. parseBlocks and parseBanners give
 * an empty list when the node is missing or not an array, while parseNews gives null when the node
 * is not an object. Block items stay as raw JsonNode so HomeAdapter can read their fields when it
 * shows them or opens them.
 */
package com.lanvezo.app.fragments.home;

import com.lanvezo.app.ad.AdMplus;
import com.lanvezo.app.bean.HomeBanner;
import com.lanvezo.app.bean.HomeBlock;
import com.lanvezo.app.bean.HomeNews;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the home tab's reply: "block", "banner" and "news" (keyed "news1", "news2"). */
final class HomeParser {

	private HomeParser() {
	}

	static List<HomeBlock> parseBlocks(JsonNode node) {
		List<HomeBlock> blocks = new ArrayList<HomeBlock>();
		if (node != null && node.isArray()) {
			for (JsonNode b : node) {
				HomeBlock block = new HomeBlock();
				block.title = b.path("title").asText(b.path("name").asText(""));
				block.items = new ArrayList<JsonNode>();
				// "list" is used when present, even if "items" also exists; any other value yields
				// a block with no items.
				JsonNode list = b.has("list") ? b.get("list") : b.get("items");
				if (list != null && list.isArray()) {
					for (JsonNode item : list) {
						block.items.add(item);
					}
				}
				blocks.add(block);
			}
		}
		return blocks;
	}

	static List<HomeBanner> parseBanners(JsonNode node) {
		List<HomeBanner> banners = new ArrayList<HomeBanner>();
		if (node != null && node.isArray()) {
			for (JsonNode b : node) {
				HomeBanner banner = new HomeBanner();
				banner.title = b.path("title").asText("");
				banner.image = b.path("pic").asText(b.path("image").asText(""));
				banner.url = b.path("url").asText("");
				// A banner counts as an ad if "isAd" is 1 or if it has an "admplus" field.
				banner.adBanner = b.path("isAd").asInt(0) == 1 || b.has("admplus");
				if (b.has("admplus")) {
					try {
						// If mapping fails, adMplus becomes null, but adBanner stays true because
						// the field exists.
						banner.adMplus = new ObjectMapper().treeToValue(b.get("admplus"), AdMplus.class);
					} catch (Exception e) {
						banner.adMplus = null;
					}
				}
				banners.add(banner);
			}
		}
		return banners;
	}

	static Map<String, List<HomeNews>> parseNews(JsonNode node) {
		if (node == null || !node.isObject()) {
			// Null, not an empty map, tells the caller there was no news object at all.
			return null;
		}
		Map<String, List<HomeNews>> map = new LinkedHashMap<String, List<HomeNews>>();
		// Both keys are always put in the map in this order, each with an empty list when the
		// reply has no array for it.
		for (String key : new String[] { "news1", "news2" }) {
			List<HomeNews> list = new ArrayList<HomeNews>();
			JsonNode items = node.get(key);
			if (items != null && items.isArray()) {
				for (JsonNode n : items) {
					HomeNews news = new HomeNews();
					news.title = n.path("title").asText("");
					news.attr = n.path("attr").asInt(0);
					news.url = n.path("url").asText("");
					list.add(news);
				}
			}
			map.put(key, list);
		}
		return map;
	}
}
