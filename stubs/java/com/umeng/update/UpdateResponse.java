// Stand-in for the Umeng update SDK, which no registry serves here: the update details, which
// the stand-in never has (it passes null).
package com.umeng.update;

public class UpdateResponse {
}
