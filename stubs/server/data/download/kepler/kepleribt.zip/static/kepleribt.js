window.kepleribt = {version: 3};
