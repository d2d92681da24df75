// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.entity;

/** How the prompt looks; the app's own prompter draws it, so nothing is set here. */
public class PromptEntity {
}
