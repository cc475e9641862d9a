package dino.JianZhi;

/**
 * One prompt text of the downloaded promptinfo.xml (see PromptInfoPullParse). The login screens
 * hand the texts, in file order, to CallEntry.setInfo1.. .
 */
public class PromptInfo {

	private String promptDesc;

	public String getPromptDesc() {
		return promptDesc;
	}

	public void setPromptDesc(String promptDesc) {
		this.promptDesc = promptDesc;
	}
}
