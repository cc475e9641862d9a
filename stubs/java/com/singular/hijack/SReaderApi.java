// Stand-in for the audio-jack card reader library (SReaderApi), which no registry serves here:
// there is no reader, so Init and Initial answer false, the Get* calls answer null, ReadCard
// fails at once and GetErrorString says why.
package com.singular.hijack;

public class SReaderApi {
    private static final SReaderApi instance = new SReaderApi();

    public static SReaderApi getSreaderInstance() {
        return instance;
    }

    public boolean Init() {
        return false;
    }

    public void Start() {
    }

    public void Stop() {
    }

    public void Cancel() {
    }

    public boolean Initial(int timeoutMs) throws Exception {
        return false;
    }

    public String GetVersion(int timeoutMs) {
        return null;
    }

    public String GetKSN(int timeoutMs) {
        return null;
    }

    public String GetRandom(int timeoutMs) {
        return null;
    }

    public String GenerateWorkingKey(String random, String ksn) {
        return null;
    }

    public String ReadCard(int timeoutMs) throws Exception {
        throw new Exception("no card reader");
    }

    public String TriDesDecryption(String key, String data) {
        return null;
    }

    public String GetErrorString() {
        return "no card reader";
    }
}
