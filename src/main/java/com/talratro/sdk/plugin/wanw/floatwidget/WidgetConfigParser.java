/*
 * Parses the widget settings from the asset hgod/widget_config.xml with SAX while the object is
 * being built, and each widget element creates a new WidgetConfig from its attributes. Any read or
 * parse failure becomes a RuntimeException from the constructor, including a bad number in an
 * attribute.
 */
package com.talratro.sdk.plugin.wanw.floatwidget;

import android.content.Context;
import android.content.res.AssetManager;

import com.talratro.sdk.plugin.wanw.bean.WidgetConfig;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class WidgetConfigParser extends DefaultHandler {
	private WidgetConfig config;

	public WidgetConfigParser(Context context) {
		super();
		try{
			AssetManager assets = context.getAssets();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			// try-with-resources closes the stream once parsing ends, even when parse throws.
			try (InputStream in = assets.open("hgod/widget_config.xml")) {
				parser.parse(in, this);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			throw new RuntimeException("widget_config.xml can not be parsed");
		}
	}

	@Override
	public  void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Each widget element replaces the config, so getConfig returns the last one, or null when
		// there is none.
		if (qName.equals("widget")){
			//初始化widgetConfig
			config = new WidgetConfig();
			//设置配置信息
			config.setDescription(
				attributes.getValue("description"));
			// delay, initX and initY must be present and numeric, because a missing attribute
			// gives null, which parseLong and parseInt reject. A missing moveable or visibility
			// just reads as false.
			config.setDelay(Long.parseLong(attributes.getValue("delay")));
			config.setMoveable(Boolean.parseBoolean(
					attributes.getValue("moveable")));
			config.setVisibility(Boolean.parseBoolean(
					attributes.getValue("visibility")));
			config.setInitX(Integer.parseInt(
					attributes.getValue("initX")));
			config.setInitY(Integer.parseInt(
					attributes.getValue("initY")));
		}
	}

	public WidgetConfig getConfig(){
		return config;
	}

	@SuppressWarnings("unused")
	private void setConfig(WidgetConfig config){
		this.config = config;
	}
}
