package com.prilania.mobile.leju.finance.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public class JSONHandler {


    /**
     * Parse a raw resource into a string
     *
     * @param context The app context
     * @param rid     The raw id
     * @return The data as a string
     * @throws IOException Throws if there is an error during parsing
     */
    public static String parseResource(Context context, int rid) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(rid);
            return parseStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Helper method to read input stream.
     *
     * @param inputStream input data.
     * @return String read.
     * @throws IOException
     */
    private static String parseStream(InputStream inputStream) throws IOException {

        StringWriter stringWriter = new StringWriter();

        char buffer[] = new char[1024];
        Reader reader = null;
        try {
            reader =
                    new BufferedReader(new InputStreamReader(inputStream, Charset.forName(("UTF-8"))));
            int n;
            // Reads 1024 chars at a time until end of stream; n may be smaller than the buffer on
            // the last read.
            while ((n = reader.read(buffer)) != -1) {
                stringWriter.write(buffer, 0, n);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }

        return stringWriter.toString();
    }
}
