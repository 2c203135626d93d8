// Stand-in for the browser's part that loads an applet from its page, as the Java Plug-in did:
// java --limit-modules java.se -cp target/classes browser.AppletViewer PAGE
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub
{
	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");

	private final Map<String, String> parameters = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private URL documentBase;
	private URL codeBase;
	private boolean active = false;

	public static void main(String[] args) throws Exception
	{
		load(args[0]);
	}

	/**
	 * Reads the page's first applet tag, creates the applet in a frame of the tag's size, calls
	 * init(), shows the frame and calls start().
	 */
	public static Applet load(String page) throws Exception
	{
		final AppletViewer viewer = new AppletViewer();
		try
		{
			viewer.documentBase = new URL(page);
		}
		catch (MalformedURLException e)
		{
			viewer.documentBase = new File(page).getAbsoluteFile().toURI().toURL();
		}
		viewer.codeBase = new URL(viewer.documentBase, ".");

		String html;
		try (InputStream in = viewer.documentBase.openStream())
		{
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher tag = APPLET.matcher(html);
		if (!tag.find())
		{
			throw new IllegalArgumentException("No <applet> tag in " + page);
		}
		Map<String, String> attributes = attributes(tag.group(1));
		viewer.parameters.putAll(attributes);
		Matcher param = PARAM.matcher(tag.group(2));
		while (param.find())
		{
			Map<String, String> p = attributes(param.group(1));
			viewer.parameters.put(p.get("name"), p.get("value"));
		}

		String code = attributes.get("code").replaceFirst("\\.class$", "");
		final Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(viewer);
		applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height"))));

		Frame frame = new Frame(page);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				viewer.active = false;
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		frame.pack();
		frame.setVisible(true);
		viewer.active = true;
		applet.start();
		return applet;
	}

	/**
	 * An attribute written without a value, such as MAYSCRIPT, is given the empty string.
	 */
	private static Map<String, String> attributes(String text)
	{
		Map<String, String> attributes = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		Matcher a = ATTRIBUTE.matcher(text);
		while (a.find())
		{
			String value = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
			attributes.put(a.group(1), value == null ? "" : value);
		}
		return attributes;
	}

	public boolean isActive()
	{
		return active;
	}

	public URL getDocumentBase()
	{
		return documentBase;
	}

	public URL getCodeBase()
	{
		return codeBase;
	}

	public String getParameter(String name)
	{
		return parameters.get(name);
	}

	/**
	 * The applet asks nothing of its context, so there is none.
	 */
	public AppletContext getAppletContext()
	{
		return null;
	}

	/**
	 * The applet never asks to be resized; its size is the tag's.
	 */
	public void appletResize(int width, int height)
	{
	}
}
