package com.lanmelix.thumbscanner.lie.detector.prank.free;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a text file from the app's assets.
 */
public class Read_File
{
    private final Context context;

    public Read_File(Context context)
    {
        this.context = context;
    }

    // Returns the whole text of the asset file, or an empty string when it can't be read.
    public String LoadData(String inFile)
    {
        StringBuilder text = new StringBuilder();
        // UTF-8 is named so the text does not depend on the platform default; try-with-resources
        // closes the asset stream on success and on failure.
        try (Reader reader = new InputStreamReader(context.getAssets().open(inFile), "UTF-8"))
        {
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) != -1)
            {
                text.append(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            // A missing asset throws an IOException here, so it gives "", and any text already
            // read is dropped.
            return "";
        }
        return text.toString();
    }
}
