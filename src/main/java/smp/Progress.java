/*
 * Shows a small window with a twenty-block progress bar and a stop button. Each updateUser call
 * stores a percentage and repaints the bar. Pressing the button sets the shared stopSearch flag
 * and nothing else.
 */
package smp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Progress extends Frame
{
  private        Panel bar                      = new Bar(this);
          int    percentProgress                = 0;
  private        SMPApplet parent;
  private        Button   stopButton;

  public Progress(SMPApplet par)
  {
    parent = par;

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The screen centre becomes the window's top-left corner, so the window opens below and to the
    // right of centre.
    int x = screenSize.width/2;
    int y = screenSize.height/2;
    this.setLocation(x, y);
    this.setSize(120,100);
    BorderLayout layout = new BorderLayout();
    this.setLayout(layout);

    stopButton = new Button();
    stopButton.setLabel(parent.appletData.phraseForStopSearch);
    stopButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        // Runs on the AWT event thread.
        parent.appletData.stopSearch = true;
      }
    } );

    // Add the progress bar to the form
    this.add(bar,        BorderLayout.CENTER);
    this.add(stopButton, BorderLayout.SOUTH);
    this.setBackground  (parent.appletData.appletBackgroundColour);
    this.setVisible(true);
  }

  public void paint(Graphics g)
  {
    super.paint(g);
  }

  public void updateUser(int pcentProgress)
  {
    percentProgress = pcentProgress;
    bar.repaint();
  }

  private static class Bar extends Panel
  {
    public void paint(Graphics g)
    {
      // Forces the panel to 120 by 20 pixels each time it paints.
      this.setSize(120,20);
      int barStartX = 10;
      // Twenty blocks, 4 px wide at 5 px steps from x=10. At 42 percent, blocks n=0 to 40 (nine
      // blocks) are blue and the other eleven are yellow.
      for (int n = 0; n < 100; n = n + 5)
      {
        if (n < owner.percentProgress)
        {
          g.setColor(Color.blue);
        }
        else
        {
          g.setColor(Color.yellow);
        }
        g.fillRect(barStartX + n,0, 4,20);
      }
      super.paint(g);
    }
    final Progress owner;
    Bar(Progress owner)
    {
      this.owner=owner;
    }
  }
}
