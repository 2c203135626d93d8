package smp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import browser.AppletViewer;

/**
 * One test a job, each on an applet started from its page as the browser does. The windows are
 * read back from the files that the page's openWin writes into the working directory.
 */
public class JobsTest
{
	private SMPApplet applet;

	/**
	 * Writes the shipped applet page into the test site under the given name, with pairs of its
	 * text replaced, and starts the applet from it.
	 */
	static SMPApplet start(String name, String... replace) throws Exception
	{
		String page = Files.readString(Paths.get("../site/search.html"));
		for (int i = 0; i < replace.length; i += 2)
		{
			page = page.replace(replace[i], replace[i + 1]);
		}
		Path path = Paths.get("test-classes/site", name);
		Files.writeString(path, page);
		return (SMPApplet) AppletViewer.load(path.toString());
	}

	static SMPApplet startOnTestSite() throws Exception
	{
		return start("search.html", "\"PagesToSearch\" value=\"\"", "\"PagesToSearch\" value=\"one.htm\"");
	}

	static void close(Component applet)
	{
		if (applet != null)
		{
			((Frame) applet.getParent()).dispose();
		}
	}

	static String url(SMPApplet applet, String page) throws Exception
	{
		return new URL(applet.getDocumentBase(), page).toString();
	}

	static String window(String name) throws Exception
	{
		return Files.readString(Paths.get(name + ".html"));
	}

	@Before
	public void closeWindows()
	{
		for (String name : new String[] {"Report", "Warning", "help_window", "Log"})
		{
			new File(name + ".html").delete();
		}
	}

	@After
	public void closeApplet()
	{
		close(applet);
	}

	/**
	 * The Button, Checkbox or, with a null label, the TextField inside the container.
	 */
	private static Component find(Container container, String label)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof Button && ((Button) c).getLabel().equals(label)
				|| c instanceof Checkbox && ((Checkbox) c).getLabel().equals(label)
				|| c instanceof TextField && label == null)
			{
				return c;
			}
			Component inner = c instanceof Container ? find((Container) c, label) : null;
			if (inner != null)
			{
				return inner;
			}
		}
		return null;
	}

	private static void press(Component c)
	{
		c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	private void type(String words)
	{
		((TextField) find(applet, null)).setText(words);
	}

	private String search(String words) throws Exception
	{
		type(words);
		press(find(applet, "Search"));
		applet.siteSearch.join();
		return window("Report");
	}

	/**
	 * Presses Search, then the Stop button in the given container before the search reads its
	 * first page.
	 */
	private String searchStoppedFrom(Container stopIn) throws Exception
	{
		type("apple");
		// The search waits on the tree lock to show its progress before it reads its first page.
		synchronized (applet.getTreeLock())
		{
			press(find(applet, "Search"));
			press(find(stopIn, "Stop"));
		}
		applet.siteSearch.join();
		return window("Report");
	}

	@Test
	public void startBuildsTheFormOrWarnsOfBadParameters() throws Exception
	{
		applet = startOnTestSite();
		assertNotNull(find(applet, null));
		assertNotNull(find(applet, "Search"));
		assertTrue(((Checkbox) find(applet, "Or")).getState());
		assertNotNull(find(applet, "And"));
		assertNotNull(find(applet, "Help"));
		assertFalse(new File("Warning.html").exists());
		close(applet);

		applet = start("bad.html", "\"12\"", "\"big\"", "webmaster@", "webmaster.", "<param name=\"PhraseForNoTitle\" value=\"No title\">", "");
		String warning = window("Warning");
		assertTrue(warning.contains("1. Applet parameter \"WebMasterEMail\" error."));
		assertTrue(warning.contains("2. Applet parameter \"PhraseForNoTitle\" error."));
		assertTrue(warning.contains("3. Applet parameter \"FontSize\" error.  Its value of \"big\" is invalid."));
		assertEquals("Invalid e-mail address", applet.appletData.webMasterEMail);
		assertEquals("PhraseForNoTitle", applet.appletData.phraseForNoTitle);
		assertEquals(10, find(applet, "Search").getFont().getSize());

		// A first page that is no URL is skipped with a warning: the others are searched, or none.
		applet.appletData.pagesToSearch = "C:\\one.htm;one.htm";
		assertTrue(search("apple").contains("two.html"));
		assertTrue(window("Warning").contains("Error in the format of the file: C:\\one.htm"));
		applet.appletData.pagesToSearch = "C:\\one.htm";
		assertTrue(search("apple").contains("<tr><td colspan=\"2\">No pages found."));
		assertNotNull(find(applet, "Search"));
		close(applet);

		// Without mayscript no window can be written, but the applet still starts and searches.
		applet = start("nomayscript.html", " mayscript", "");
		type("apple");
		press(find(applet, "Search"));
		applet.siteSearch.join();
		assertNotNull(find(applet, "Search"));
	}

	@Test
	public void orSearchRanksPagesAndFollowsSameHostPages() throws Exception
	{
		applet = startOnTestSite();
		String report = search("apple banana");
		int two = report.indexOf("<tr><td>100%<td><A href=\"" + url(applet, "two.html") + "\">No title</A>");
		int one = report.indexOf("<tr><td>50%<td><A href=\"" + url(applet, "one.htm") + "\">Page One</A>");
		assertTrue(report, two > 0 && one > two);
		assertTrue(report.contains("The first page."));
		assertTrue(report.contains("No description."));
		assertTrue(report.contains("<tr><td>25%<td><A href=\"" + url(applet, "Four.htm") + "\">Page Four</A>"));
		assertFalse(report.contains("three.htm"));
		assertFalse(report.contains("notes.txt"));

		// Enter in the keywords field searches too.
		applet.appletData.spider = false;
		type("apple");
		press(find(applet, null));
		applet.siteSearch.join();
		report = window("Report");
		assertTrue(report.contains("<tr><td>100%<td><A href=\"" + url(applet, "one.htm")));
		assertFalse(report.contains("two.html"));
	}

	@Test
	public void andSearchReportsOnlyPagesWithEveryKeyword() throws Exception
	{
		applet = startOnTestSite();
		((Checkbox) find(applet, "And")).setState(true);
		String report = search("banana apple");
		assertTrue(report.contains("one.htm"));
		assertFalse(report.contains("two.html"));

		assertTrue(search("apple cherry").contains("<tr><td colspan=\"2\">No pages found."));

		report = search("");
		assertTrue(report.contains("one.htm") && report.contains("two.html") && report.contains("Page Three"));
	}

	@Test(timeout = 60000)
	public void keywordsSplitOnSpaces() throws Exception
	{
		applet = startOnTestSite();
		// A trailing space ends the last keyword; a leading one makes the whole text one keyword.
		assertTrue(search("banana ").contains("<tr><td>100%<td><A href=\"" + url(applet, "one.htm")));
		assertTrue(search(" apple banana").contains("<tr><td colspan=\"2\">No pages found."));
		// Spaces in a row separate two keywords.
		assertTrue(search("banana  cherry").contains("<tr><td>100%<td><A href=\"" + url(applet, "three.htm")));
	}

	@Test
	public void pressingSearchAgainStopsTheSearch() throws Exception
	{
		applet = startOnTestSite();
		String report = searchStoppedFrom(applet);
		assertTrue(report.contains("Page One"));
		assertFalse(report.contains("two.html"));
		assertNotNull(find(applet, "Search"));

		// A Stop that comes after the last page was read leaves the flag set; the next search ignores it.
		applet.appletData.stopSearch = true;
		assertTrue(search("apple").contains("two.html"));
	}

	@Test
	public void helpOpensTheHelpWindow() throws Exception
	{
		applet = startOnTestSite();
		press(find(applet, "Help"));
		assertTrue(window("help_window").contains(applet.appletData.helpText));
	}

	@Test
	public void debugLogShowsEachStepAndTheCache() throws Exception
	{
		applet = startOnTestSite();
		applet.appletData.softwareBuild = "debug";
		search("apple");
		String log = window("Log");
		assertTrue(log.contains("<td><font size = 2>SiteSearch<td><font size = 2>run<td><font size = 2>Processed file: " + url(applet, "two.html")));
		assertTrue(log.contains("two.html not in cache"));
		assertFalse(log.contains("retrieved from cache"));

		search("apple");
		assertTrue(window("Log").contains("two.html retrieved from cache"));
	}

	@Test
	public void testHarnessPasses() throws Exception
	{
		applet = (SMPApplet) AppletViewer.load("../site/search.html");
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			new TestHarness(applet);
		}
		finally
		{
			System.setOut(console);
		}
		String printed = out.toString();
		assertTrue(printed, printed.contains("Pass : Progress"));
		assertTrue(printed.contains("Pass : FileCache"));
		assertTrue(printed.contains("Pass : SearchFile"));
	}

	@Test
	public void progressStopEndsTheSearch() throws Exception
	{
		applet = startOnTestSite();
		Progress progress = new Progress(applet);
		String report = searchStoppedFrom(progress);
		progress.dispose();
		assertTrue(report.contains("Page One"));
		assertFalse(report.contains("two.html"));
	}
}
