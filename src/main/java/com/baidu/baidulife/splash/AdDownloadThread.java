/*
 * Reconciles the stored splash settings with the latest ad data off the UI thread. If the ad has
 * both a URL and an image id that differ from the stored id, it saves the new config and downloads
 * the image into a temporary file in the app's private files directory. It then swaps that file in
 * under the id's name and records the id. If the ad lacks a URL or an id, the stored image and
 * settings are cleared instead. A null ad changes nothing.
 */
package com.baidu.baidulife.splash;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.util.DataUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class AdDownloadThread extends Thread
{
    final SplashActivity activity;
    SplashAdData adData;

    public AdDownloadThread(SplashActivity splashactivity, SplashAdData splashaddata)
    {
        activity = splashactivity;
        adData = splashaddata;
    }

    /**
     * The check is true only when the name has no directory part and is not "." or "..". For
     * example, "a/b.jpg" yields getName "b.jpg", which differs from the input, so it fails. This
     * makes resolveFilePath join the id to the files directory as a single entry.
     */
    private static boolean isPlainFileName(String name)
    {
        return !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name);
    }

    @Override
    public final void run()
    {
        // This is set only when a new image must be fetched. It gates the whole download block.
        boolean flag = false;
        if (adData != null)
        {
            if (!DataUtils.isEmptyOrNull(adData.url) && !DataUtils.isEmptyOrNull(adData.imageId))
            {
                String s1 = App.getAppComponents().getSplashImageId();
                // An image whose id equals the stored id is not downloaded again.
                if ((s1 == null || !s1.equals(adData.imageId)) && isPlainFileName(adData.imageId))
                {
                    // The new time window and display time are saved before the download starts.
                    App.getAppComponents().setSplashConfig(new SplashConfig(adData));
                    flag = true;
                }
            } else
            {
                // no splash configured any more: drop the stored image
                String s5 = App.getAppComponents().getSplashImageFile();
                (new File(SplashActivity.resolveFilePath(s5))).delete();
                (new File(SplashActivity.resolveFilePath(SplashActivity.toTempName(s5)))).delete();
                App.getAppComponents().setSplashImageId("");
                App.getAppComponents().setSplashImageFile("");
                App.getAppComponents().setSplashConfig(null);
            }
        }
        if (flag)
        {
            SplashAdData splashaddata = adData;
            // The download is written to "<id>.tmp", so a partly written file never carries the
            // name that readImageBounds and decodeCroppedSplash open.
            String s = SplashActivity.toTempName(splashaddata.imageId);
            DataInputStream datainputstream = null;
            FileOutputStream fileoutputstream = null;
            try
            {
                URL url = new URL(splashaddata.url);
                URLConnection urlconnection = url.openConnection();
                // The connection times out after 10 s and reads time out after 30 s; either
                // timeout surfaces as an IOException below.
                urlconnection.setConnectTimeout(10000);
                urlconnection.setReadTimeout(30000);
                datainputstream = new DataInputStream(urlconnection.getInputStream());
                fileoutputstream = App.getInstance().openFileOutput(s, 0);
                byte abyte0[] = new byte[10240];
                do
                {
                    int i = datainputstream.read(abyte0);
                    // End of stream means the download is complete. Only here is the old image,
                    // and its temporary file, deleted and the new file renamed into place.
                    if (i == -1)
                    {
                        fileoutputstream.close();
                        datainputstream.close();
                        String s2 = App.getAppComponents().getSplashImageFile();
                        (new File(SplashActivity.resolveFilePath(s2))).delete();
                        (new File(SplashActivity.resolveFilePath(SplashActivity.toTempName(s2)))).delete();
                        String s3 = SplashActivity.resolveFilePath(s);
                        String s4 = SplashActivity.resolveFilePath(splashaddata.imageId);
                        (new File(s3)).renameTo(new File(s4));
                        // The id and file name are recorded only after the rename. On an
                        // IOException they keep their old values, so a later run sees a differing
                        // id and downloads again.
                        App.getAppComponents().setSplashImageId(splashaddata.imageId);
                        App.getAppComponents().setSplashImageFile(splashaddata.imageId);
                        return;
                    }
                    fileoutputstream.write(abyte0, 0, i);
                } while (true);
            }
            catch (MalformedURLException malformedurlexception)
            {
                malformedurlexception.printStackTrace();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            finally
            {
                try
                {
                    if (fileoutputstream != null)
                    {
                        fileoutputstream.close();
                    }
                }
                catch (IOException ignored)
                {
                }
                try
                {
                    if (datainputstream != null)
                    {
                        datainputstream.close();
                    }
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }
}
