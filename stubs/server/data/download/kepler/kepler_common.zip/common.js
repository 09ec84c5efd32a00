window.keplerCommon = {version: 1};
